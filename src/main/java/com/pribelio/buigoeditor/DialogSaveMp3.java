/*
 * A dialog that asks for an audio file name and extracts the sound of
 * BiugoEditor_ExtractPhoto.fileIn into that file as MP3. OK cleans and checks the name, creates an
 * empty file in the audio folder and starts TaskSaveMp3, which runs the conversion in the
 * background behind a progress dialog. On exit code zero the new file is media-scanned, then
 * MySoundActivity opens and the host activity finishes; otherwise the empty file is deleted. An
 * empty or already used name reopens the dialog instead.
 */
package com.pribelio.buigoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pribelio.utils.MovieUtils;
import com.pribelio.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class DialogSaveMp3 extends Dialog implements OnClickListener {
	public static final String EXTRA_SUCCESS = "filePath";
	private Button btnCancel;
	private Button buttonOK;
	private EditText etFileName;
	public Activity ctx;
	public String fileName;
	private InputMethodManager imm;

	/**
	 * The context is cast to Activity, so it must be one; the task later starts activities and
	 * finishes through it.
	 */
	public DialogSaveMp3(Context context) {
		super(context);
		ctx = (Activity) context;
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.biugoeditor_audio_file_name);
		btnCancel = (Button) findViewById(R.id.buttonCancel);
		buttonOK = (Button) findViewById(R.id.buttonOK);
		buttonOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		etFileName = (EditText) findViewById(R.id.edit_file_name);
		etFileName.requestFocus();
		// A caller may preset fileName; otherwise a generated name without its .mp3 suffix is
		// offered, fully selected so that typing replaces it.
		if (fileName == null) {
			fileName = MovieUtils.genFileName(1).replace(".mp3", "");
		}
		etFileName.setText(fileName);
		etFileName.setSelection(0, fileName.length());
		imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	@Override
	public void onClick(View v) {
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		switch (v.getId()) {
		case R.id.buttonOK:
			try {
				if (isShowing()) {
					dismiss();
				}
			} catch (Exception e) {
			}
			// The name is trimmed and all spaces are removed, so " my song " becomes "mysong"; a
			// blank entry ends up empty and is rejected below.
			fileName = etFileName.getText().toString();
			fileName = fileName.trim();
			fileName = fileName.replace(" ", "");
			if (fileName.length() > 0) {
				fileName = MovieUtils.creatFileName(fileName, 1);
				// Only a name not already taken in the audio folder goes ahead, and fileName then
				// becomes the full path that the task writes to and scans.
				if (!MovieUtils.isExistFileMp3(fileName)) {
					fileName = StorageUtils.FOLDER_AUDIO + File.separator + fileName;
					try {
						// If creating the empty file throws, the trace is printed and the
						// conversion still starts.
						new File(fileName).createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					new TaskSaveMp3().execute();
				} else {
					Toast.makeText(ctx, "File name already existed", Toast.LENGTH_LONG).show();
					// The dialog comes back with the typed name, so the user can correct it.
					fileName = null;
					show();
					return;
				}
			} else {
				Toast.makeText(ctx, "Please enter a file name", Toast.LENGTH_LONG).show();
				fileName = null;
				show();
				return;
			}
			break;
		case R.id.buttonCancel:
			try {
				if (isShowing()) {
					dismiss();
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	class TaskSaveMp3 extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		/**
		 * Stays -1 unless the shell callback reports an exit value; any non-zero value counts as
		 * failure.
		 */
		int exitCode = -1;

		@Override
		public void onPreExecute() {
			// The progress dialog is built only once per task instance.
			if (dialog == null) {
				dialog = new ProgressDialog(ctx);
				dialog.setMessage("Mp3 is extracting...");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... arg0) {
			try {
				// The exit value is kept for onPostExecute; it stays -1 if the conversion throws.
				new CoreControl(ctx, new File(StorageUtils.FOLDER_APP)).convertToMp3(BiugoEditor_ExtractPhoto.fileIn, fileName,
						new ShellUtils.ShellCallback() {
					@Override
					public void shellOut(String msg) {
					}

					@Override
					public void processComplete(int exitValue) {
						exitCode = exitValue;
					}
				});
			} catch (Exception e) {
				Log.e("Photo Save Dialog", "" + e.getLocalizedMessage());
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			if (exitCode != 0) {
				// Nothing usable was written: the empty file goes and the user stays here.
				dialog.dismiss();
				new File(fileName).delete();
				Toast.makeText(ctx, "Mp3 could not be extracted", Toast.LENGTH_LONG).show();
				return;
			}
			// Scanning registers the new MP3 with the media store before the sound list opens; the
			// callback dismisses the progress dialog only while the host is still alive.
			MediaScannerConnection.scanFile(ctx.getApplicationContext(), new String[] { fileName }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String arg0, Uri arg1) {
					try {
						if (dialog != null && dialog.isShowing() && !ctx.isFinishing()) {
							dialog.dismiss();
						}
					} catch (Exception e) {
					}
					Intent myintent = new Intent();
					myintent.setClass(ctx, BiugoEditor_MySoundActivity.class);
					ctx.startActivity(myintent);
					ctx.runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
					ctx.finish();
				}
			});
			super.onPostExecute(result);
		}
	}
}
