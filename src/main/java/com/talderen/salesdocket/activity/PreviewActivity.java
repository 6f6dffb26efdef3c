package com.talderen.salesdocket.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.utils.HelperFunction;

import java.io.File;

/**
 * Shows the picture or document whose Uri the caller hands in as the "path" extra (the callers
 * write an unset Uri as the text "null"). A picture is shown full screen; any other document is
 * named and can be opened in an app that views it.
 */
public class PreviewActivity extends AppCompatActivity {

    private ImageView previewImageView;
    private TextView previewTextView;
    private Button openButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        previewImageView = (ImageView) findViewById(R.id.previewImageView);
        previewTextView = (TextView) findViewById(R.id.previewTextView);
        openButton = (Button) findViewById(R.id.openButton);

        String path = getIntent().getStringExtra("path");
        // A missing or empty path, or the text "null", shows the no-file message and nothing else.
        if (!HelperFunction.checkStringEmpty(path) || path.equalsIgnoreCase("null")) {
            previewImageView.setVisibility(View.GONE);
            openButton.setVisibility(View.GONE);
            previewTextView.setText(getString(R.string.preview_no_file));
            return;
        }

        final Uri uri = Uri.parse(path);
        if (isImage(uri)) {
            previewImageView.setImageURI(uri);
            previewTextView.setVisibility(View.GONE);
            openButton.setVisibility(View.GONE);
        } else {
            previewImageView.setVisibility(View.GONE);
            previewTextView.setText(uri.getLastPathSegment());
            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    // getType can be null for a file Uri, in which case the intent carries only
                    // the data.
                    viewIntent.setDataAndType(uri, getContentResolver().getType(uri));
                    // The grant lets the viewer app read a content Uri it has no access of its own
                    // to.
                    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        // This is reached when no installed app handles the type.
                        HelperFunction.makeToast(PreviewActivity.this, getString(R.string.preview_no_viewer));
                    }
                }
            });
        }
    }

    /**
     * A content Uri is judged by the type its provider gives, a file by its name.
     */
    private boolean isImage(Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String type = getContentResolver().getType(uri);
            return type != null && type.startsWith("image/");
        }
        // A Uri with no path is checked as a file with an empty name.
        return HelperFunction.isImage(new File(uri.getPath() == null ? "" : uri.getPath()));
    }
}
