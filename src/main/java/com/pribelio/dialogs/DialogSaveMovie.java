/*
 * Asks the user for a name for a video, then writes a copy of the current input video with its
 * sound removed under that name and moves on to the next screen. onCreate fills and selects the
 * name field; an OK click closes the dialog, cleans and checks the name, creates an empty file at
 * the full path and starts TaskRemoveSound. The task shares fileName and ctx with the dialog. It
 * shows a progress dialog, runs the removal off the UI thread with BiugoEditor_ExtractPhoto.fileIn
 * as input, and on success has the media scanner index the file before opening
 * BiugoEditor_VideoNoSoundActivity and finishing the host activity.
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

import com.pribelio.buigoeditor.BiugoEditor_ExtractPhoto;
import com.pribelio.buigoeditor.BiugoEditor_VideoNoSoundActivity;
import com.pribelio.buigoeditor.CoreControl;
import com.pribelio.buigoeditor.R;
import com.pribelio.buigoeditor.ShellUtils;
import com.pribelio.utils.MovieUtils;
import com.pribelio.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class DialogSaveMovie extends Dialog implements android.view.View.OnClickListener {
    private Button buttonOK;
    private Button btnCancel;
    private EditText etFileName;
    private InputMethodManager imm;
    /**
     * Shared with TaskRemoveSound. Before OK it holds the name shown in the field, and a caller
     * may set it before the first show to prefill it. After a valid OK it holds the full output
     * path.
     */
    public String fileName;
    /**
     * Host activity taken from the constructor. It runs the toasts, the progress dialog, the
     * keyboard service and the final screen change, and it is finished once the file is scanned.
     */
    public Activity ctx;

    public static final String EXTRA_SUCCESS = "filePath";

    public DialogSaveMovie(Context context){
        super(context);
        // The cast throws ClassCastException if the dialog is built from a context that is not an
        // Activity.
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
            // Without a preset name, a generated one is used with its ".mp4" ending cut off, so
            // the user edits only the base name.
            fileName = MovieUtils.genFileName(2).replace(".mp4", "");
        }
        etFileName.setText(fileName);
        // Selecting the whole text lets the first keystroke replace the suggested name.
        etFileName.setSelection(0, fileName.length());
        imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    @Override
    public void onClick(View view) {
        // Either button toggles the keyboard again, which closes the one forced open in onCreate.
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
                // The dialog closes before the name is checked, and a rejected name brings it
                // back with a toast.
                try {
                    if (isShowing()) {
                        dismiss();
                    }
                } catch (Exception e) {
                }
                fileName = etFileName.getText().toString();
                fileName = fileName.trim();
                // Every space is removed, not only the ends: "  my clip " becomes "myclip". A name
                // made only of spaces ends up empty and is rejected below.
                fileName = fileName.replace(" ", "");
                if (fileName.length() > 0) {
                    // The existence check and the output path both use what creatFileName returns
                    // for type 2, the same type the suggested name was generated with.
                    fileName = MovieUtils.creatFileName(fileName, 2);
                    if (MovieUtils.isExistFileVideo(fileName)) {
                        Toast.makeText(ctx, "File name already existed", Toast.LENGTH_LONG).show();
                        // Reset to null; show() brings the dialog back with the typed name.
                        fileName = null;
                        show();
                        return;
                    }
                    // From here fileName is the full output path, which the task writes to and
                    // then either deletes or scans.
                    fileName = StorageUtils.FOLDER_APP+ File.separator +fileName;
                    try {
                        // Reserves the name with an empty file before the work starts. If creation
                        // fails, the stack trace is printed and the task still runs.
                        new File(fileName).createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    new TaskRemoveSound().execute();
                }else {
                    Toast.makeText(ctx, "Please enter a file name", Toast.LENGTH_LONG).show();
                    fileName = null;
                    show();
                    return;
                }
                break;
        }
    }

    class TaskRemoveSound extends AsyncTask<Void, Void, Void>{
        ProgressDialog dialog;
        /**
         * Only processComplete changes this value, and onPostExecute treats 0 alone as success.
         */
        int exitCode = -1;
        @Override
        public void onPreExecute() {
            // Each new task starts with dialog null, so the progress dialog is always created and
            // shown here on the UI thread, before the background work.
            if(dialog == null){
                dialog = new ProgressDialog(ctx);
                dialog.setMessage("Sound is Removing...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                CoreControl myCommand = new CoreControl(ctx, new File(StorageUtils.FOLDER_APP));
                // Output lines from the shell are ignored, and only the exit value is kept.
                myCommand.removeSound(BiugoEditor_ExtractPhoto.fileIn,fileName ,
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
                // Failures are logged, and exitCode stays -1 for onPostExecute.
                Log.e("Photo Save Dialog", "" + e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Any value but 0 takes this branch, for example 1 from the process or the initial -1.
            if (exitCode != 0) {
                // Nothing usable was written: the empty file goes and the user stays here.
                dialog.dismiss();
                new File(fileName).delete();
                Toast.makeText(ctx, "Sound could not be removed", Toast.LENGTH_LONG).show();
                return;
            }
            // The screen change waits for the scan to complete, so the progress dialog stays up
            // until the file is indexed.
            MediaScannerConnection.scanFile(ctx.getApplicationContext(), new String[] { fileName }, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    try {
                        // The dismiss is skipped if the activity is already finishing, and any
                        // exception from it is swallowed so the screen change still runs.
                        if (dialog != null && dialog.isShowing() && !ctx.isFinishing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {

                    }
                    Intent intent = new Intent();
                    intent.setClass(ctx, BiugoEditor_VideoNoSoundActivity.class);
                    ctx.startActivity(intent);
                    // Finishing the host activity removes it from the back stack once the next
                    // screen is started.
                    ctx.finish();
                }
            });
            super.onPostExecute(aVoid);
        }
    }
}
