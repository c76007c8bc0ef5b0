/*
 * Asks for a name for a video, then combines the current input video with a chosen audio file into
 * a new file under that name and moves on to the next screen. The name field is filled in
 * onCreate. An OK click closes the dialog, cleans and checks the name, creates an empty file at
 * the full path and starts TaskMixSound. The task reads two static fields set elsewhere,
 * BiugoEditor_ExtractPhoto.fileIn for the video and BiugoEditor_AddSound.fileAudio for the audio,
 * plus this dialog's fileName and ctx. On success it clears the audio choice, has the media
 * scanner index the result, opens BiugoEditor_VideoNoSoundActivity and finishes the host activity;
 * on failure it deletes the empty file.
 */
package com.pribelio.dialogs;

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

import com.pribelio.buigoeditor.BiugoEditor_AddSound;
import com.pribelio.buigoeditor.BiugoEditor_ExtractPhoto;
import com.pribelio.buigoeditor.BiugoEditor_VideoNoSoundActivity;
import com.pribelio.buigoeditor.CoreControl;
import com.pribelio.buigoeditor.R;
import com.pribelio.buigoeditor.ShellUtils;
import com.pribelio.utils.MovieUtils;
import com.pribelio.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class DialogSaveMovie_MixSound extends Dialog implements android.view.View.OnClickListener {
    private Button buttonOK;
    private Button btnCancel;
    private EditText etFileName;
    private InputMethodManager imm;
    /**
     * Holds the editable name until OK, and after a valid OK the full output path that
     * TaskMixSound writes to. A value set before the first show prefills the field.
     */
    public String fileName;
    /**
     * Host activity. It hosts the toasts and the progress dialog, and it is finished after the
     * mixed file is scanned.
     */
    public Activity ctx;

    public static final String EXTRA_SUCCESS = "filePath";

    public DialogSaveMovie_MixSound(Context context){
        super(context);
        // Passing any context that is not an Activity makes this cast throw ClassCastException.
        ctx = (Activity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.video_file_name);
        btnCancel = (Button) findViewById(R.id.buttonCancel);
        buttonOK = (Button) findViewById(R.id.buttonOK);
        buttonOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        etFileName = (EditText) findViewById(R.id.edit_file_name);
        etFileName.requestFocus();
        if(fileName == null){
            // Absent a preset name, the generated name loses its ".mp4" ending so only the base
            // name is edited.
            fileName = MovieUtils.genFileName(2).replace(".mp4", "");
        }
        etFileName.setText(fileName);
        // The suggestion is fully selected, so typing replaces it at once.
        etFileName.setSelection(0, fileName.length());
        imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open for typing right away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    @Override
    public void onClick(View view) {
        // This second toggle, run for either button, closes the keyboard opened in onCreate.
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
                // Dismissal happens first, and an empty or duplicate name shows a toast and the
                // dialog again.
                try {
                    if (isShowing()) {
                        dismiss();
                    }
                } catch (Exception e) {
                }
                fileName = etFileName.getText().toString();
                fileName = fileName.trim();
                // All inner spaces go as well: " new  mix " becomes "newmix". Input of only spaces
                // becomes empty and takes the else branch.
                fileName = fileName.replace(" ", "");
                if (fileName.length() > 0) {
                    // Type 2 is the same type the suggested name came from. The returned value is
                    // what the existence check and the output path use.
                    fileName = MovieUtils.creatFileName(fileName, 2);
                    if (MovieUtils.isExistFileVideo(fileName)) {
                        Toast.makeText(ctx, "File name already existed", Toast.LENGTH_LONG).show();
                        fileName = null;
                        show();
                        return;
                    }
                    // fileName now holds the full output path, which the task writes to and then
                    // deletes or scans.
                    fileName = StorageUtils.FOLDER_APP+ File.separator +fileName;
                    try {
                        // Creates an empty file so the name is taken before mixing starts. An
                        // IOException is only printed and the task runs anyway.
                        new File(fileName).createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    new TaskMixSound().execute();
                }else {
                    Toast.makeText(ctx, "Please enter a file name", Toast.LENGTH_LONG).show();
                    fileName = null;
                    show();
                    return;
                }
                break;
        }
    }

    class TaskMixSound extends AsyncTask<Void, Void, Void>{
        ProgressDialog dialog;
        /**
         * Only processComplete can change this, and 0 is the only value onPostExecute accepts as
         * success.
         */
        int exitCode = -1;
        @Override
        public void onPreExecute() {
            // A fresh task always has dialog null here, so the progress dialog is always created
            // and shown on the UI thread.
            if(dialog == null){
                dialog = new ProgressDialog(ctx);
                dialog.setMessage("Sound and Video is combining...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                CoreControl myCommand = new CoreControl(ctx, new File(StorageUtils.FOLDER_APP));
                // Both inputs are static fields set elsewhere, so they must be in place before OK
                // is pressed. Shell output lines are dropped, and only the exit value is kept.
                myCommand.combineSoundVideo(BiugoEditor_ExtractPhoto.fileIn, BiugoEditor_AddSound.fileAudio,fileName,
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
                // Errors are logged, and exitCode stays -1 for onPostExecute.
                Log.e("Photo Save Dialog", "" + e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Any nonzero value lands here, whether 1 from the process or the starting -1.
            if (exitCode != 0) {
                // Nothing usable was written: the empty file goes and the user stays here, with
                // the chosen audio kept.
                dialog.dismiss();
                new File(fileName).delete();
                Toast.makeText(ctx, "Sound and Video could not be combined", Toast.LENGTH_LONG).show();
                return;
            }
            // Clears the chosen audio after a mix that succeeded. The next mix needs a new
            // selection.
            BiugoEditor_AddSound.fileAudio = null;
            // The next screen is opened only from the scan callback, so the progress dialog stays
            // up while the file is indexed.
            MediaScannerConnection.scanFile(ctx.getApplicationContext(), new String[] { fileName }, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    try {
                        // Skips the dismiss when the activity is already finishing and swallows
                        // any exception, so navigation still runs.
                        if (dialog != null && dialog.isShowing() && !ctx.isFinishing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {

                    }
                    Intent intent = new Intent();
                    intent.setClass(ctx, BiugoEditor_VideoNoSoundActivity.class);
                    ctx.startActivity(intent);
                    // The host activity is finished right after the next screen starts, so back
                    // does not return to it.
                    ctx.finish();
                }
            });
            super.onPostExecute(aVoid);
        }
    }
}
