/*
 * Static helpers with no shared state: building query URLs from JSON, checking connectivity and
 * external storage, validating text, styling progress dialogs, fetching a URL into a drawable or a
 * saved file, and parsing content types, extensions and id lists. The methods are independent of
 * one another, so they can be called in any order. WebHandler uses several of them around a
 * request: the connectivity check before sending, the dialog initialisers before the request
 * starts, the image and download fetches in its background work, and dismissDialog when it ends.
 */
package com.talderen.salesdocket.application;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;

import com.talderen.salesdocket.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class Util {
    public static String getCompleteUri(String url, JSONObject params) throws SalesDocketException {
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();

            Iterator<String> i = params.keys();
            while (i.hasNext()) {
                String key = i.next();
                String value = params.getString(key);
                builder.appendQueryParameter(key, value);
            }
            return builder.build().toString();
        } catch (JSONException e) {
            Log.e(Util.class.getName(), e.getMessage(), e);
            throw new SalesDocketException(e.getMessage(), e);
        }
    }

    /**
     * A null active network, as when the device is offline, gives false rather than an exception.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null) && networkInfo.isConnected();
    }

    /**
     * Tints the view's background with a LIGHTEN filter on touch-down and clears it on touch-up,
     * and invalidate forces the redraw at once. The view needs a background, because both branches
     * call getBackground() without a check. Returning false leaves the event unconsumed, so the
     * view's normal click handling still runs.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(R.color.background, PorterDuff.Mode.LIGHTEN);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Returns false for null, for the literal text "null" and for anything blank after trim. For
     * example, "  " and "null" give false, while " a " gives true.
     */
    public static boolean validateTextNotEmpty(String text) {
        if ((text == null) || (text.equals("null")) || (text.trim().isEmpty())) {
            return false;
        }
        return true;
    }

    /**
     * Null gives false. Otherwise matches() requires the whole text to fit the platform
     * EMAIL_ADDRESS pattern, not just part of it; isValidPhone below follows the same rule with
     * the PHONE pattern.
     */
    public final static boolean isValidEmail( CharSequence target) {

        if (target == null)
            return false;
        else
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    public final static boolean isValidPhone( CharSequence target) {

        if (target == null)
            return false;
        else
            return android.util.Patterns.PHONE.matcher(target).matches();
    }
    /**
     * Restyles a dialog the caller has already created. The progress_dialog layout replaces its
     * content, the transparent window background leaves only that layout visible, and the back key
     * cannot cancel it. A null dialog, or one without a context, is left alone.
     */
    public static void initProgressDialog(ProgressDialog pDialog, String loadingText) {
        if (pDialog != null && pDialog.getContext() != null) {

            pDialog.setContentView(R.layout.progress_dialog);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.setCancelable(false);

            if (pDialog != null) {
                pDialog.show();
            }


        }
    }

    /**
     * Makes the dialog a determinate horizontal bar running from 0 to 100, so progress values read
     * as percentages: 40 fills 40% of the bar.
     */
    public static void initIncrementalProgressDialog (ProgressDialog pDialog, String loadingText)
    {
        pDialog.setMessage(loadingText);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.show();
    }

    /**
     * Performs a blocking GET with a fresh client and decodes the body straight into a bitmap, so
     * it must run off the main thread. If the body cannot be decoded, decodeStream returns null
     * and the drawable wraps no bitmap.
     */
    public static Drawable drawableAttachmentFromUrl(Context context, String url) throws IOException, URISyntaxException {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet request = new HttpGet();
        request.setURI(new URI(url));
        HttpResponse responce = httpClient.execute(request);

        HttpEntity entity = responce.getEntity();
        InputStream input = entity.getContent();

        Bitmap x = BitmapFactory.decodeStream(input);

        return new BitmapDrawable(context.getResources(), x);
    }

    public static File downloadFromURL(Context context, String url) throws IOException, URISyntaxException {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet request = new HttpGet();
        request.setURI(new URI(url));
        HttpResponse responce = httpClient.execute(request);

        HttpEntity entity = responce.getEntity();
        InputStream input = entity.getContent();
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SalesDockIt");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs is only logged; the FileOutputStream below then throws an
            // IOException to the caller.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create " + "SalesDockIt" + " directory");
            }
        }
        // Create a media file name
        String fileName = url.substring(url.lastIndexOf('/')+1);
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName);
        FileOutputStream fileOutputStream = new FileOutputStream(mediaFile);
        IOUtils.copy(input,fileOutputStream);
        input.close();
        fileOutputStream.flush();
        fileOutputStream.close();
        return mediaFile;
    }

    public static void dismissDialog(ProgressDialog pDialog) {
        pDialog.dismiss();
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state));
    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    /**
     * Sends a HEAD request on an AsyncTask and blocks on get() until the task finishes. The result
     * is the Content-Type header, which is null when the server sends none. An IOException inside
     * the task, or an interrupted or failed wait, leaves the result as the empty string.
     */
    public static String getContentType(String urlStr) {
        String contentType = "";
        try {
            contentType = new AsyncTask<String, Void, String>() {

                @Override
                protected String doInBackground(String... params) {
                    String contentType;
                    try {
                        URL url = new URL(params[0]);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("HEAD");
                        connection.connect();
                        contentType = connection.getContentType();
                    } catch (IOException e) {
                        Log.e(Util.class.getName(), e.getMessage(), e);
                        contentType = "";
                    }
                    return contentType;
                }
            }.execute(urlStr).get();
        } catch (InterruptedException | ExecutionException e) {
        }

        return contentType;
    }

    public static String getExtension(String url) {
        String result;
        //remove the query part if any
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        //check if we have an extension in our filename
        if (url.lastIndexOf(".") == -1) {
            result = "";
        } else {
            //get the file extension
            String ext = url.substring(url.lastIndexOf("."));
            //check if we have an extension containing '%' characters
            if (ext.indexOf("%") > -1) {
                //cut off everything starting from the first '%' character
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            result = ext.toLowerCase();
        }
        return result;

    }

    /**
     * Splits on commas with any surrounding whitespace, and skips empty entries and the entry "0".
     * For example, "1, 2,0,,3" gives [1, 2, 3], and "" gives an empty list. A non-numeric entry,
     * including a leading space before the first id, makes Long.parseLong throw
     * NumberFormatException.
     */
    private static final List<Long> getIds(String idStr)
    {
        List<Long> ids = new ArrayList<>();
        String[] splitted = idStr.split("\\s*,\\s*");

        for (String id : splitted) {
            if(!id.isEmpty() && !id.equals("0")) {
                ids.add(Long.parseLong(id));
            }
        }

        return ids;
    }
}
