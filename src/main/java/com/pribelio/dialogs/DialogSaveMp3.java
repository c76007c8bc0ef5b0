/*
 * Asks for a name for an mp3, then extracts the current input video's sound into that file in the
 * audio folder and opens BiugoEditor_MySoundActivity. onCreate fills the name field with a
 * generated name. An OK click closes the dialog, cleans the name, checks it against existing mp3
 * files, creates an empty file at the full path and starts TaskSaveMp3. The task reads this
 * dialog's fileName and ctx and the static BiugoEditor_ExtractPhoto.fileIn. A successful
 * extraction is handed to the media scanner before the screen change, and a failed one has its
 * empty file deleted and a toast shown.
 */
package com.pribelio.dialogs;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pribelio.buigoeditor.BiugoEditor_ExtractPhoto;
import com.pribelio.buigoeditor.BiugoEditor_MySoundActivity;
import com.pribelio.buigoeditor.CoreControl;
import com.pribelio.buigoeditor.R;
import com.pribelio.buigoeditor.ShellUtils;
import com.pribelio.utils.MovieUtils;
import com.pribelio.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class DialogSaveMp3 extends Dialog implements android.view.View.OnClickListener {
    private Button buttonOK;
    private Button btnCancel;
    private EditText etFileName;
    private InputMethodManager imm;
    /**
     * The editable name until OK, then the full path in the audio folder that TaskSaveMp3 writes
     * to. Setting it before the first show prefills the field.
     */
    public String fileName;
    /**
     * Host activity for the toasts, the progress dialog and the final screen change. It is
     * finished after the mp3 is scanned.
     */
    public Activity ctx;

    public static final String EXTRA_SUCCESS = "filePath";

    public DialogSaveMp3(Context context){
        super(context);
        // Throws ClassCastException when the dialog is created with a context that is not an
        // Activity.
        ctx = (Activity)context;
    }

    @Override
    @SuppressLint("WrongConstant")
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
        if(fileName == null){
            // Type 1 produces an mp3 name, and its ".mp3" ending is cut so the user edits only the
            // base name.
            fileName = MovieUtils.genFileName(1).replace(".mp3", "");
        }
        etFileName.setText(fileName);
        // With the whole name selected, the first keystroke replaces it.
        etFileName.setSelection(0, fileName.length());
        imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the keyboard at once so the name can be typed.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    @Override
    public void onClick(View view) {
        // Run for both buttons, this toggle closes the keyboard forced open in onCreate.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        switch (view.getId()) {
            case R.id.buttonCancel:
                try {
                    if (isShowing()) {
                        dismiss();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.buttonOK:
                // The dialog is already closed when validation fails, so it is shown again with
                // a toast.
                try {
                    if (isShowing()) {
                        dismiss();
                    }
                } catch (Exception e) {
                }
                fileName = etFileName.getText().toString();
                fileName = fileName.trim();
                // Spaces anywhere are removed: " my song " becomes "mysong". Spaces alone leave an
                // empty name, which is rejected below.
                fileName = fileName.replace(" ", "");
                if (fileName.length() > 0) {
                    // Type 1 is the same type the suggested name came from. The duplicate check
                    // against mp3 files and the output path both use the returned value.
                    fileName = MovieUtils.creatFileName(fileName, 1);
                    if (MovieUtils.isExistFileMp3(fileName)) {
                        Toast.makeText(ctx, "File name already existed", Toast.LENGTH_LONG).show();
                        fileName = null;
                        show();
                        return;
                    }
                    // The output goes into FOLDER_AUDIO, while the command below is built with
                    // FOLDER_APP.
                    fileName = StorageUtils.FOLDER_AUDIO+ File.separator +fileName;
                    try {
                        // Takes the name with an empty file before extraction. A failure here is
                        // only printed, and the task still starts.
                        new File(fileName).createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    new TaskSaveMp3().execute();
                }else {
                    Toast.makeText(ctx, "Please enter a file name", Toast.LENGTH_LONG).show();
                    fileName = null;
                    show();
                    return;
                }
                break;
        }
    }

    class TaskSaveMp3 extends AsyncTask<Void, Void, Void>{
        ProgressDialog dialog;
        /**
         * Only processComplete can change this value, and onPostExecute accepts 0 alone as
         * success.
         */
        int exitCode = -1;
    @Override
    public void onPreExecute() {
        // A fresh task always has dialog null, so the progress dialog is always created and shown
        // on the UI thread.
        if (dialog == null) {
            dialog = new ProgressDialog(ctx);
            dialog.setMessage("Mp3 is extracting...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            CoreControl myCommand = new CoreControl(ctx, new File(StorageUtils.FOLDER_APP));
            // Reads the static input video and the path chosen in onClick. Shell output is
            // ignored, and only the exit value is recorded.
            myCommand.convertToMp3(BiugoEditor_ExtractPhoto.fileIn, fileName,
                    new ShellUtils.ShellCallback() {
                        @Override
                        public void shellOut(String shellLine) {
                        }

                        @Override
                        public void processComplete(int exitValue) {
                            exitCode = exitValue;
                        }
                    });
        } catch (Exception e) {
            // Exceptions are logged, and exitCode stays -1 for onPostExecute.
            Log.e("Photo Save Dialog", "" + e.getLocalizedMessage());
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Any exit value other than 0 lands here, for example 1 from the process or the starting
        // -1.
        if (exitCode != 0) {
            // Nothing usable was written: the empty file goes and the user stays here.
            dialog.dismiss();
            new File(fileName).delete();
            Toast.makeText(ctx, "Mp3 could not be extracted", Toast.LENGTH_LONG).show();
            return;
        }
        // Navigation happens only in the scan callback, so the progress dialog stays up until the
        // mp3 is indexed.
        MediaScannerConnection.scanFile(ctx.getApplicationContext(), new String[] { fileName }, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                try {
                    // The dismiss is skipped for a finishing activity, and any exception is
                    // swallowed so the screen change still happens.
                    if (dialog != null && dialog.isShowing() && !ctx.isFinishing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {

                }
                Intent intent = new Intent();
                intent.setClass(ctx, BiugoEditor_MySoundActivity.class);
                ctx.startActivity(intent);
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // Finishing here leaves BiugoEditor_MySoundActivity on top, so back does not
                // return to this screen.
                ctx.finish();
            }
        });
        super.onPostExecute(aVoid);
    }
}
}
