/*
 * Turns each Intent into one authenticated multipart POST on the worker thread and reports the
 * outcome in a notification. onHandleIntent reads the NAMEVALUEPAIR flag to pick one of two
 * request shapes: a JSON string with one Uri per part name, or a list of name/value pairs with a
 * list of Uris per part name. It passes them through sendJsonMultiPart to the matching sendData.
 * Each sendData opens the upload notification, adds text and file parts, sends the request and
 * hands the reply text to checkResponse. The NotificationHelper field is replaced per request and
 * shared by sendData, its catch blocks and checkResponse.
 */
package com.talderen.salesdocket.utils;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundUploadService extends IntentService {

    /**
     * Starts as RESULT_CANCELED and is changed to RESULT_OK only by checkResponse when the server
     * status is 1; a later request on the same instance does not reset it.
     */
    private int result = Activity.RESULT_CANCELED;
    /**
     * Created anew at the start of each sendData; checkResponse and the catch blocks call it, so
     * it must be set before they run.
     */
    private NotificationHelper mNotificationHelper;

    /**
     * Extra keys for callers building the Intent. URL holds the endpoint. PARAM holds a JSON
     * string or, when NAMEVALUEPAIR is true, a serializable ArrayList of
     * NameValuePairSerializable. MULTIPARTIMAGEMAP holds a serializable map from part names to one
     * Uri or to a list of Uris, matching the PARAM shape.
     */
    public static final String URL = "urlpath";
    public static final String PARAM = "param";
    public static final String RESPONSE_TYPE = "response_type";
    public static final String METHOD = "method";
    public static final String MULTIPARTIMAGEMAP = "multipart_image_map";
    public static final String NAMEVALUEPAIR = "name_value_pair";

    /**
     * The name passed up labels the IntentService worker thread.
     */
    public BackgroundUploadService() {
        super("BackgroundUploadService");
    }

    // Will be called asynchronously by Android
    @Override
    protected void onHandleIntent(Intent intent) {
        String urlPath = intent.getStringExtra(URL);
        WebConstant.HTTP_METHOD method = (WebConstant.HTTP_METHOD) intent
                .getSerializableExtra(METHOD);
        Constants.RESPONSE_TYPE responseType = (Constants.RESPONSE_TYPE) intent.getSerializableExtra(RESPONSE_TYPE);
        // A missing flag reads as false, so such Intents take the JSON branch.
        boolean isNameValuePair = intent.getBooleanExtra(NAMEVALUEPAIR, false);
        if (isNameValuePair) {
            ArrayList<NameValuePairSerializable> nameValuePairs = (ArrayList<NameValuePairSerializable>) intent
                    .getSerializableExtra(PARAM);
            // In this branch a part name maps to a list, so several files can go out under one
            // field name.
            Map<String, ArrayList<Uri>> multipartImageMap = (Map<String, ArrayList<Uri>>) intent.getSerializableExtra(MULTIPARTIMAGEMAP);
            sendJsonMultiPart(urlPath, method, responseType, nameValuePairs,multipartImageMap);
        } else {
            String param = intent.getStringExtra(PARAM);
            // Starts empty, so when HelperFunction.checkStringEmpty rejects param, or parsing
            // throws, the request still goes out with no text fields instead of working on a null
            // object.
            JSONObject jsonObject = new JSONObject();
            if (HelperFunction.checkStringEmpty(param)) {
                try {
                    jsonObject = new JSONObject(param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // In this branch each part name maps to exactly one Uri.
            Map<String, Uri> multipartImageMap = (Map<String, Uri>) intent.getSerializableExtra(MULTIPARTIMAGEMAP);
            sendJsonMultiPart(urlPath, method, responseType, jsonObject,multipartImageMap);
        }
    }

    private void sendJsonMultiPart(String url, WebConstant.HTTP_METHOD method,
                                   Constants.RESPONSE_TYPE responseType, JSONObject params, Map<String, Uri> multipartImageMap) {
        sendData(url,params,multipartImageMap);
    }

    private void sendJsonMultiPart(String url, WebConstant.HTTP_METHOD method,
                                   Constants.RESPONSE_TYPE responseType, ArrayList<NameValuePairSerializable> nameValuePairs, Map<String, ArrayList<Uri>> multipartImageMap) {
        sendData(url, nameValuePairs, multipartImageMap);
    }

    /**
     * Sends every key of params as a UTF-8 text part and each entry of files as a binary part
     * under its map key, then lets checkResponse judge the reply. A null files map gives a
     * text-only body. Protocol, JSON and I/O errors are logged and shown as a failed notification,
     * not thrown to the caller.
     */
    private void sendData(String url, JSONObject params, Map<String, Uri> files){

        // Posting the notification before any network work gives completed() and failed() a
        // builder to update on every later path, including the catch blocks.
        mNotificationHelper = new NotificationHelper(this.getApplicationContext());
        mNotificationHelper.createNotification();

        HttpParams httpParams = new BasicHttpParams();
        // Both timeouts are string resources parsed as milliseconds; a non-numeric value throws
        // NumberFormatException here, outside the try, so no failure notification is shown and the
        // ongoing one stays up.
        HttpConnectionParams.setConnectionTimeout(httpParams, Integer.parseInt(getResources().getString(R.string.connection_timeout)));
        HttpConnectionParams.setSoTimeout(httpParams, Integer.parseInt(getResources().getString(R.string.socket_timeout)));
        HttpClient client = new DefaultHttpClient(httpParams);
        try {
            HttpPost httpPost = new HttpPost(url);
            // The stored email and password are joined as email:password for HTTP Basic auth; for
            // example user with pw gives user:pw and the header Basic dXNlcjpwdw==.
            String username = SalesDocketUserSpace.getInstance(getApplicationContext()).getEmail();
            String password = SalesDocketUserSpace.getInstance(getApplicationContext()).getPassword();
            String unameNpaswd = username + ":" + password;
            // The credentials are encoded in standard Base64 without line breaks, so the header
            // value stays on one line.
            String encodeValue = Base64.encodeToString(unameNpaswd.getBytes(), Base64.NO_WRAP);
            httpPost.setHeader("Authorization", "Basic " + encodeValue);

            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

            // Each top-level key becomes one text part of the same name; nested objects and arrays
            // are sent as their JSON text.
            Iterator<String> keys = params.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                builder.addTextBody(key, params.getString(key), ContentType.create(ContentType.MULTIPART_FORM_DATA.getMimeType(), "UTF-8"));
            }

            File file;
            InputStream inputStream;
            int nameindex;
            Cursor returnCursor;
            if(files!=null) {
                for (Map.Entry<String, Uri> entry : files.entrySet()) {
                    Uri value = entry.getValue();
                    // A Uri the content resolver can resolve, such as a content Uri, is streamed
                    // as is and named by its provider's DISPLAY_NAME; when query returns null, the
                    // Uri's path is read as a local file and compressed first.
                    returnCursor = getApplication().getContentResolver().query(value, null, null, null, null);
                    if (returnCursor != null) {
                        nameindex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        // moveToFirst places the cursor on the row before DISPLAY_NAME is read;
                        // IOUtils.toByteArray pulls the whole file into memory, so each file costs
                        // its full size in heap.
                        returnCursor.moveToFirst();
                        inputStream = getApplication().getContentResolver().openInputStream(value);
                        builder.addBinaryBody(entry.getKey(), IOUtils.toByteArray(inputStream), ContentType.MULTIPART_FORM_DATA, returnCursor.getString(nameindex));
                        returnCursor.close();
                    } else {
                        file = new File(value.getPath());
                        //compressing the file
                        File actualImage = file;
                        // Local files are shrunk to at most 640x480 JPEG at quality 60 in the
                        // app's own Pictures folder before upload. The part is named after the
                        // compressed file.
                        file = new Compressor.Builder(this)
                                .setMaxWidth(640)
                                .setMaxHeight(480)
                                .setQuality(60)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "SalesDocket/data/").getAbsolutePath())
                                .build()
                                .compressToFile(actualImage);
                        inputStream = new FileInputStream(file);
                        builder.addBinaryBody(entry.getKey(), IOUtils.toByteArray(inputStream), ContentType.MULTIPART_FORM_DATA, file.getName());
                    }
                }
            }
            // The entity is built only after all parts are added; execute blocks this worker
            // thread until a reply arrives or a timeout fires.
            httpPost.setEntity(builder.build());
            HttpResponse httpResponse = client.execute(httpPost);
            // The body is read whatever the HTTP status code, so success is decided only by the
            // JSON that checkResponse parses.
            String response = EntityUtils.toString(httpResponse.getEntity());
            checkResponse(response);
        } catch (ClientProtocolException e) {
            // writing exception to log
            Log.e(getClass().getName(), e.getMessage(), e);
            mNotificationHelper.failed();
        } catch (JSONException e) {
            // writing exception to log
            Log.e(getClass().getName(), e.getMessage(), e);
            // The only call in the try that declares JSONException is params.getString while
            // copying the text parts.
            mNotificationHelper.failed();
        } catch (IOException e) {
            // writing exception to log
            Log.e(getClass().getName(), e.getMessage(), e);
            mNotificationHelper.failed();
        } finally {
            // Shutdown connection and release the resources
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Same flow as the JSON overload, but text parts come from nameValuePairs, which must not be
     * null, and each map key may carry several Uris, each sent as its own part under that key. A
     * null map sends text only; null or empty lists and null Uris are skipped.
     */
    private void sendData(String url, ArrayList<NameValuePairSerializable> nameValuePairs,
                          Map<String, ArrayList<Uri>> multipartImageMap) {

        mNotificationHelper = new NotificationHelper(this.getApplicationContext());
        mNotificationHelper.createNotification();

        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, Integer.parseInt(getResources().getString(R.string.connection_timeout)));
        HttpConnectionParams.setSoTimeout(httpParams, Integer.parseInt(getResources().getString(R.string.socket_timeout)));
        HttpClient client = new DefaultHttpClient(httpParams);
        try {
            HttpPost httpPost = new HttpPost(url);
            String username = SalesDocketUserSpace.getInstance(getApplicationContext()).getEmail();
            String password = SalesDocketUserSpace.getInstance(getApplicationContext()).getPassword();
            String unameNpaswd = username + ":" + password;
            String encodeValue = Base64.encodeToString(unameNpaswd.getBytes(), Base64.NO_WRAP);
            httpPost.setHeader("Authorization", "Basic " + encodeValue);

            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            for (int i = 0; i < nameValuePairs.size(); i++) {
                builder.addTextBody(nameValuePairs.get(i).getName(), nameValuePairs.get(i).getValue(), ContentType.create(ContentType.MULTIPART_FORM_DATA.getMimeType(), "UTF-8"));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            File file;
            InputStream inputStream;
            Cursor returnCursor;
            int nameindex;
            if (multipartImageMap != null) {
                for (Map.Entry<String, ArrayList<Uri>> entry : multipartImageMap.entrySet()) {
                    ArrayList<Uri> values = entry.getValue();
                    if (values != null && values.size() > 0) {
                        for (int i = 0; i < values.size(); i++) {
                            Uri value = values.get(i);
                            if (value != null) {
                                returnCursor = getContentResolver().query(value, null, null, null, null);
                                if (returnCursor != null) {
                                    nameindex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                    returnCursor.moveToFirst();
                                    inputStream = getContentResolver().openInputStream(value);
                                    builder.addBinaryBody(entry.getKey(), IOUtils.toByteArray(inputStream), ContentType.MULTIPART_FORM_DATA, returnCursor.getString(nameindex));
                                    returnCursor.close();
                                } else {
                                    file = new File(value.getPath());
                                    //compressing the file
                                    File actualImage = file;
                                    file = new Compressor.Builder(this)
                                            .setMaxWidth(640)
                                            .setMaxHeight(480)
                                            .setQuality(60)
                                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                            .setDestinationDirectoryPath(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "SalesDocket/data/").getAbsolutePath())
                                            .build()
                                            .compressToFile(actualImage);
                                    inputStream = new FileInputStream(file);
                                    // The compressed copy is uploaded but the part is named after
                                    // the original file, whereas the JSON overload uses the
                                    // compressed file's name.
                                    builder.addBinaryBody(entry.getKey(), IOUtils.toByteArray(inputStream), ContentType.MULTIPART_FORM_DATA, actualImage.getName());
                                }
                            }
                        }
                    }
                }
            }
            httpPost.setEntity(builder.build());
            HttpResponse httpResponse = client.execute(httpPost);
            String response = EntityUtils.toString(httpResponse.getEntity());
            checkResponse(response);
        } catch (ClientProtocolException e) {
            // writing exception to log
            Log.e(getClass().getName(), e.getMessage(), e);
            mNotificationHelper.failed();
        } catch (IOException e) {
            // writing exception to log
            Log.e(getClass().getName(), e.getMessage(), e);
            mNotificationHelper.failed();
        } finally {
            // Shutdown connection and release the resources
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Reads the server reply and settles the notification. A JSON body whose status is 1, ignoring
     * case, marks the upload completed and sets result to RESULT_OK. A status of error, no status
     * key, a body HelperFunction.checkStringEmpty rejects, or unparsable JSON marks it failed. Any
     * other status, for example 0, leaves the ongoing uploading notice unchanged.
     */
    private void checkResponse(String response){
        if (HelperFunction.checkStringEmpty(response)) {
            try {
                JSONObject responseObject = new JSONObject(response);
                // The key is the enum constant's name, read with a null fallback so an absent key
                // reaches the failure branch instead of throwing.
                String status = responseObject.optString(WebConstant.RES_PARAM_EXCHANGE.status.name(), null);
                if (status != null) {
                    if (status.equalsIgnoreCase("error")) {
                        mNotificationHelper.failed();
                    } else if (status.equalsIgnoreCase("1")) {
                        result = Activity.RESULT_OK;
                        mNotificationHelper.completed();
                    }
                } else {
                    mNotificationHelper.failed();
                }
            } catch (JSONException e) {
                // writing exception to log
                Log.e(getClass().getName(), e.getMessage(), e);
                mNotificationHelper.failed();
            }
        } else {
            mNotificationHelper.failed();
        }
    }
}
