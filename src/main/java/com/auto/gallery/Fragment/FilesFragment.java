/*
 * Shows a numeric lock screen in front of an image/video chooser, with the password kept as
 * strings in the private "MY_PREF" shared preferences under "MY_ISPASSWORDSET" and "MY_PASSWORD".
 * onCreateView binds every view through bindViewForLock, then reads the flag to decide whether to
 * show the lock screen or to clear Glob.fileList through loadHiddenFiles. The single onClick
 * handler serves every button: keypad presses edit the text field, OK either stores a first
 * password or checks the typed one, and the two containers start ImagesActivity or VideoActivity.
 * The static blnIsVideo flag is raised here before VideoActivity starts and lowered by
 * VideosFragment.
 */
package com.auto.gallery.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.auto.gallery.Activity.ImagesActivity;
import com.auto.gallery.Activity.VideoActivity;
import com.auto.gallery.Model.Album;
import com.auto.gallery.Other_Class.Glob;
import com.auto.gallery.R;

import java.util.ArrayList;

public class FilesFragment extends Fragment implements View.OnClickListener {

    /**
     * Static and shared with VideosFragment, so it outlives this fragment instance; set true only
     * on the video container click.
     */
    public static boolean blnIsVideo = false;

    private LinearLayout llImageContainer, llVideoContainer, llLockScreenContainer, nativeAdContainer, llImageVideoContainer;
    private ArrayList<Album> mAlbumsList;
    private SharedPreferences sharedPreferences;
    private EditText etEnterPassword;

    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The "is set" flag is stored as a string, and Boolean.parseBoolean turns a missing key
        // (default "false") or any text other than "true" into false.
        sharedPreferences = getActivity().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        rootView = inflater.inflate(R.layout.fragment_files_files, container, false);

        // Must run before the visibility switch below and before any click, because both use the
        // fields it assigns.
        bindViewForLock(rootView);

        // INVISIBLE rather than GONE keeps the hidden chooser's layout space, so the lock screen
        // overlays it.
        if (Boolean.parseBoolean(sharedPreferences.getString("MY_ISPASSWORDSET", "false"))) {
            llLockScreenContainer.setVisibility(View.VISIBLE);
            llImageVideoContainer.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(getActivity(), "Set Password For this Folder...", Toast.LENGTH_SHORT).show();
            loadHiddenFiles();
        }

        return rootView;
    }

    /**
     * Only empties the shared Glob.fileList; it loads nothing.
     */
    private void loadImageList() {
        Glob.fileList.clear();
    }

    /**
     * Registers this fragment as the one listener for the two containers and all thirteen keypad
     * buttons, so onClick must tell them apart by view id.
     */
    private void bindViewForLock(View rootView) {
        llImageVideoContainer = rootView.findViewById(R.id.llImageVideoContainer);
        llImageContainer = rootView.findViewById(R.id.llImageContainer);
        llVideoContainer = rootView.findViewById(R.id.llVideoContainer);
        llImageContainer.setOnClickListener(this);
        llVideoContainer.setOnClickListener(this);

        llLockScreenContainer = rootView.findViewById(R.id.llLockScreenContainer);
        etEnterPassword = rootView.findViewById(R.id.etEnterPassword);
        btn0 = rootView.findViewById(R.id.btn0);
        btn1 = rootView.findViewById(R.id.btn1);
        btn2 = rootView.findViewById(R.id.btn2);
        btn3 = rootView.findViewById(R.id.btn3);
        btn4 = rootView.findViewById(R.id.btn4);
        btn5 = rootView.findViewById(R.id.btn5);
        btn6 = rootView.findViewById(R.id.btn6);
        btn7 = rootView.findViewById(R.id.btn7);
        btn8 = rootView.findViewById(R.id.btn8);
        btn9 = rootView.findViewById(R.id.btn9);
        btnOk = rootView.findViewById(R.id.btnOk);
        btnDelete = rootView.findViewById(R.id.btnDelete);
        btnForgotPassword = rootView.findViewById(R.id.btnForgotPassword);

        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnForgotPassword.setOnClickListener(this);
    }

    /**
     * Resets mAlbumsList to a new empty list and clears Glob.fileList; any exception is logged
     * under the tag "exception" and not rethrown.
     */
    private void loadHiddenFiles() {
        mAlbumsList = new ArrayList<>();
        mAlbumsList.clear();
        try {
            mAlbumsList = new ArrayList<>();
            loadImageList();

        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
    }

    //Variable for EnterPassword Lock Screen...
    private Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnOk, btnDelete, btnForgotPassword;

    /**
     * Each click starts from the field's current trimmed text, so the field itself is the only
     * store of typed digits between clicks.
     */
    @Override
    public void onClick(View v) {
        String strPassword = etEnterPassword.getText().toString().trim();

        switch (v.getId()) {

            case R.id.btnOk:
                // While no password is set, the typed digits become the password.
                if (!Boolean.parseBoolean(sharedPreferences.getString("MY_ISPASSWORDSET", "false"))) {
                    // An empty first entry is refused with a field error and nothing is saved.
                    if (strPassword.length() == 0) {
                        etEnterPassword.setError("Please Enter Password");
                        return;
                    }
                    // apply() updates the in-memory preferences at once, so the read just below
                    // already sees the new password and the first entry unlocks immediately.
                    sharedPreferences.edit().putString("MY_PASSWORD", strPassword).putString("MY_ISPASSWORDSET", "true").apply();
                }
                // On a match the chooser is shown and both the lock screen and the field are
                // hidden; on a mismatch the early return skips the write-back at the end, leaving
                // the typed text in place.
                if (sharedPreferences.getString("MY_PASSWORD", "").equals(strPassword)) {
                    llImageVideoContainer.setVisibility(View.VISIBLE);
                    llLockScreenContainer.setVisibility(View.INVISIBLE);
                    etEnterPassword.setVisibility(View.INVISIBLE);
                } else {
                    Toast.makeText(getActivity(), "Incorrect Password...", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            case R.id.llImageContainer:
                startActivity(new Intent(getActivity(), ImagesActivity.class));
                // Finishing the host activity removes it from the back stack, so going back from
                // the opened screen does not return here.
                getActivity().finish();
                break;

            case R.id.llVideoContainer:
                blnIsVideo = true;
                startActivity(new Intent(getActivity(), VideoActivity.class));
                getActivity().finish();
                break;

            // Each digit case appends the button's label, not a fixed character; with "12" in the
            // field, tapping btn3 labelled "3" gives "123", which the tail of this method writes
            // back.
            case R.id.btn1:
                strPassword += btn1.getText().toString();
                break;
            case R.id.btn2:
                strPassword += btn2.getText().toString();
                break;
            case R.id.btn3:
                strPassword += btn3.getText().toString();
                break;
            case R.id.btn4:
                strPassword += btn4.getText().toString();
                break;
            case R.id.btn5:
                strPassword += btn5.getText().toString();
                break;
            case R.id.btn6:
                strPassword += btn6.getText().toString();
                break;
            case R.id.btn7:
                strPassword += btn7.getText().toString();
                break;
            case R.id.btn8:
                strPassword += btn8.getText().toString();
                break;
            case R.id.btn9:
                strPassword += btn9.getText().toString();
                break;
            case R.id.btn0:
                strPassword += btn0.getText().toString();
                break;
            // All three branches return before the tail; with "1234" the last branch leaves "123",
            // a single character clears the field, and an empty field only shows an error.
            case R.id.btnDelete:
                if (strPassword.length() == 0) {
                    etEnterPassword.setError("Please Enter Password");
                    return;
                } else if (strPassword.length() == 1) {
                    etEnterPassword.setText("");
                    return;
                }
                etEnterPassword.setText(strPassword.substring(0, strPassword.length() - 1));
                return;

            default:
                break;

        }

        // Shared tail for digits, a successful OK and the container clicks: it focuses the field
        // and writes the composed string back, which is the only place a digit press becomes
        // visible.
        etEnterPassword.requestFocus();
        etEnterPassword.setText("");
        etEnterPassword.setText(strPassword);
    }


}
