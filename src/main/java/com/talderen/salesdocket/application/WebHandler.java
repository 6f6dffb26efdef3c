/*
 * Runs one HTTP request, described by a YCRequest, on an AsyncTask and hands the resulting
 * YCResponse back to the request's listener on the UI thread. onPreExecute can show a progress
 * dialog and an upload notification. doInBackground then builds and sends the request according to
 * its method: JSON GET or POST, form POST, image fetch, file download, or multipart upload.
 * onPostExecute delivers the result and marks the notification complete. Being offline, or any of
 * the caught failures, produces an error response whose body is "[]". The authenticated methods
 * read the email, password and device id from SalesDocketUserSpace at send time rather than
 * holding them in the task.
 */
package com.talderen.salesdocket.application;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.Compressor;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.NotificationHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

//Expecting an url as a string, a method type for it (GET, POST, etc.) and params
public final class WebHandler extends AsyncTask<YCRequest, Integer, YCResponse> {
    /**
     * Supplies resources, system services, the content resolver and the dialog's window; a null
     * context makes doInBackground skip the request entirely.
     */
    private Context context;
    /**
     * When true, onPreExecute shows a dialog and the finally block in doInBackground dismisses it.
     */
    private boolean useProgressDialog;
    /**
     * Chooses between the custom indeterminate layout (false) and a 0–100 horizontal bar (true);
     * it is read only when useProgressDialog is true.
     */
    private boolean showProgressBar;
    /**
     * Created in onPreExecute only when useProgressDialog is set, which is also the only case in
     * which the other methods touch it.
     */
    private ProgressDialog progressDialog;
    /**
     * Only the four-argument constructor sets this flag, and it is also the only constructor that
     * creates mNotificationHelper. So the helper exists whenever this flag is true.
     */
    private boolean showUploadNotification;
    private SalesDocketUserSpace user;
    private NotificationHelper mNotificationHelper ;

    /**
     * Leaves showProgressBar and showUploadNotification false, so any dialog uses the
     * indeterminate layout and no notification is raised.
     */
    public WebHandler(Context context, boolean useProgressDialog)
    {
        this.context = context;
        this.useProgressDialog = useProgressDialog;

    }


    public WebHandler(Context context, boolean useProgressDialog,boolean showProgressBar)
    {
        this.context = context;
        this.useProgressDialog = useProgressDialog;
        this.showProgressBar = showProgressBar;
    }

    public WebHandler(Context context, boolean useProgressDialog, boolean showProgressBar, boolean showUploadNotification)
    {
        this.context = context;
        this.useProgressDialog = useProgressDialog;
        this.showProgressBar = showProgressBar;
        this.showUploadNotification = showUploadNotification;
        mNotificationHelper = new NotificationHelper(this.context);
    }

    /**
     * Runs on the UI thread before the background work starts. ProgressDialog.show creates and
     * displays an indeterminate dialog at once, and the Util initialisers then restyle it either
     * as the custom layout or as a horizontal bar showing the wait text.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (useProgressDialog) {
            progressDialog = ProgressDialog.show(context, null, null, true);
            if (showProgressBar == false) {
                Util.initProgressDialog(progressDialog, null);
            }else
            {
                Util.initIncrementalProgressDialog(progressDialog, this.context.getResources().getString(R.string.wait));
            }
        }

        // Creating the notification here makes it visible while the request runs; onPostExecute
        // marks it completed.
        if (showUploadNotification)
        {
            mNotificationHelper.createNotification();
        }
    }

    /**
     * Runs on the background thread, so the blocking client calls and file reads here keep the UI
     * responsive. Only params[0] is used, and since AsyncTask lets each instance execute once, one
     * WebHandler sends exactly one request.
     */
    @Override
    protected YCResponse doInBackground(YCRequest... params) {
        YCRequest request = params[0];
        YCResponse response = null;

        // Without a context neither resources nor credentials can be read, so a YCResponse with
        // nothing set is returned without contacting the server.
        if (context == null) {
            response = new YCResponse();
        } else {
            HttpParams httpParams = new BasicHttpParams();
            // Both timeouts are read from string resources as millisecond values. The resources
            // must hold plain integers, since parseInt throws NumberFormatException on anything
            // else.
            HttpConnectionParams.setConnectionTimeout(httpParams, Integer.parseInt(context.getResources().getString(R.string.connection_timeout)));
            HttpConnectionParams.setSoTimeout(httpParams, Integer.parseInt(context.getResources().getString(R.string.socket_timeout)));
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

            try {
                // When offline, no request is attempted and the caller receives the error response
                // built by createResponse(request).
                if (Util.isNetworkAvailable(context)) {
                    String username = "";
                    String password ="";
                    switch (request.getMethod()) {

                        case GET:
                            HttpGet httpGet;
                            if (request.getParams() != null) {
                                // With params present, the URL comes from
                                // HelperFunction.replaceLastComma applied to the URL and params.
                                // Spaces are then escaped as %20, because HttpGet's string
                                // constructor parses its argument as a URI and throws
                                // IllegalArgumentException on a raw space, which would end in the
                                // error response.
                                String urlValue = HelperFunction.replaceLastComma(request.getUrl(), request.getParams());
                                httpGet = new HttpGet(urlValue.replace(" ", "%20"));
                            } else {
                                httpGet = new HttpGet(request.getUrl().replace(" ", "%20"));
                            }
                            username = SalesDocketUserSpace.getInstance(context).getEmail();
                            password = SalesDocketUserSpace.getInstance(context).getPassword();
                            // Credentials are sent as Basic auth using standard Base64 without
                            // line wraps.
                            String encodedAuth = Base64.encodeToString(
                                    (username + ":" + password).getBytes(),
                                    Base64.NO_WRAP);
                            httpGet.setHeader("Authorization", " Basic " + encodedAuth);
                            // GET and POSTTEST also send the stored device id in a Deviceid
                            // header; the other methods do not.
                            httpGet.setHeader("Deviceid",SalesDocketUserSpace.getInstance(context).getDeviceId());

                            httpGet.setHeader("Content-Type","application/json");


                            HttpResponse httpResponse = httpClient.execute(httpGet);

                            response = createResponse(httpResponse, request);
                            break;

                        case POST:
                            // Unlike in GET, the URL is used exactly as given, without escaping
                            // spaces, so a URL containing a space fails here and is reported
                            // through the IllegalArgumentException branch.
                            HttpPost httpPost = new HttpPost(request.getUrl());
                            username = SalesDocketUserSpace.getInstance(context).getEmail();
                            password = SalesDocketUserSpace.getInstance(context).getPassword();
                            String authSt = username + ":" + password;
                            // The credentials are joined as email:password and Base64-encoded
                            // without line breaks, which keeps the header value on one line.
                            String auth = Base64.encodeToString(authSt.getBytes(), Base64.NO_WRAP);
                            httpPost.setHeader("Authorization", "Basic " + auth);

                            httpPost.addHeader("content-type", ContentType.APPLICATION_JSON.getMimeType());

                            // The params JSON is serialised with toString() and sent as a UTF-8
                            // body. This branch therefore requires params to be non-null, whereas
                            // GET tolerates null params.
                            StringEntity se = new StringEntity(request.getParams().toString(), "UTF-8");
                            httpPost.setEntity(se);

                            httpResponse = httpClient.execute(httpPost);
                            response = createResponse(httpResponse, request);
                            break;

                        // POSTTEST sends the name-value list from getParamscheck() as a UTF-8
                        // form-encoded body instead of JSON.
                        case POSTTEST:
                            httpPost = new HttpPost(request.getUrl());
                            username = SalesDocketUserSpace.getInstance(context).getEmail();
                            password = SalesDocketUserSpace.getInstance(context).getPassword();
                             encodedAuth = Base64.encodeToString(
                                    (username + ":" + password).getBytes(),
                                    Base64.NO_WRAP);
                            httpPost.setHeader("Authorization", "Basic " + encodedAuth);
                            httpPost.setHeader("Deviceid",SalesDocketUserSpace.getInstance(context).getDeviceId());

                            httpPost.setHeader("Content-Type","application/x-www-form-urlencoded;charset=UTF-8");


                            httpPost.setEntity(new UrlEncodedFormEntity(
                                    request.getParamscheck(), "UTF-8"));

                            httpResponse = httpClient.execute(httpPost);
                            response = createResponse(httpResponse, request);
                            break;

                        // IMAGE and DOWNLOAD use Util's fetch helpers, which send no credentials.
                        // The response carries the drawable or file along with the request's view,
                        // adapter position and id.
                        case IMAGE:
                            Drawable drawable = Util.drawableAttachmentFromUrl(context, request.getUrl());
                            response = createResponse(drawable, request);
                            break;

                        case DOWNLOAD:
                            File file = Util.downloadFromURL(context, request.getUrl());
                            response = createResponse(file, request);
                            break;

                        // MULTIPART sends every JSON param as a UTF-8 text part, and every entry
                        // of getMultipartFiles() as a binary part named by its map key.
                        case MULTIPART:
                            HttpPost httpPostMultiPart = new HttpPost(request.getUrl());
                            username = SalesDocketUserSpace.getInstance(context).getEmail();
                            password = SalesDocketUserSpace.getInstance(context).getPassword();
                            String authStr = username + ":" + password;

                            String auth1 = Base64.encodeToString(authStr.getBytes(), Base64.NO_WRAP);

                            httpPostMultiPart.setHeader("Authorization", "Basic " + auth1);
                            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

                            JSONObject obj = request.getParams();
                            Iterator<String> iterator2 = obj.keys();
                            while (iterator2.hasNext()) {
                                String headerName = iterator2.next();
                                // getString coerces non-string values to text; a JSONException
                                // raised here ends in the error response.
                                String headerValue = obj.getString(headerName);
                                builder.addTextBody(headerName, headerValue, ContentType.create(ContentType.MULTIPART_FORM_DATA.getMimeType(), "UTF-8"));
                            }
                            Map<String, Uri> files = request.getMultipartFiles();

                            if (files != null) {

                                Iterator iterator = files.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry pair = (Map.Entry) iterator.next();
                                    Uri uri = (Uri) pair.getValue();
                                    // The URI is first tried as content through the content
                                    // resolver, whose cursor supplies the display name used as the
                                    // part's filename. If the query returns null, the URI's path
                                    // is treated as a plain file instead.
                                    Cursor returnCursor =
                                            context.getContentResolver().query(uri, null, null, null, null);
                                    if (returnCursor != null) {
                                        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                        // The cursor must be moved to its first row before the
                                        // display-name column can be read.
                                        returnCursor.moveToFirst();
                                        InputStream fileInputStream = context.getContentResolver().openInputStream(uri);

                                        // The whole file is read into memory with
                                        // IOUtils.toByteArray before it is added as a part.
                                        builder.addBinaryBody(
                                                (String) pair.getKey(),
                                                IOUtils.toByteArray(fileInputStream),
                                                ContentType.MULTIPART_FORM_DATA,
                                                returnCursor.getString(nameIndex));
                                        returnCursor.close();
                                    } else {
                                        File fileInUri = new File(uri.getPath());
                                        File imageFile;
                                        // Image files given by path are compressed with Compressor
                                        // before upload, with a 640 by 480 limit, JPEG format and
                                        // quality 60, and the copy is written under the app's
                                        // external Pictures/SalesDocket/data folder. That copy is
                                        // sent in place of the original; other files are sent as
                                        // they are.
                                        if (HelperFunction.isImage(fileInUri)) {
                                            imageFile = new Compressor.Builder(context)
                                                    .setMaxWidth(640)
                                                    .setMaxHeight(480)
                                                    .setQuality(60)
                                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                                    .setDestinationDirectoryPath(new File(context.getExternalFilesDir(
                                                            Environment.DIRECTORY_PICTURES), "SalesDocket/data/").getAbsolutePath())
                                                    .build()
                                                    .compressToFile(fileInUri);
                                        } else {
                                            imageFile = fileInUri;
                                        }
                                        InputStream fileInputStream = new FileInputStream(imageFile);
                                        builder.addBinaryBody(
                                                (String) pair.getKey(),
                                                IOUtils.toByteArray(fileInputStream),
                                                ContentType.MULTIPART_FORM_DATA,
                                                imageFile.getName());
                                    }


                                }
                            }

                            httpPostMultiPart.setEntity(builder.build());
                            httpResponse = httpClient.execute(httpPostMultiPart);
                            response = createResponse(httpResponse, request);
                            break;

                        // MULTIPART_NAMEVALUE takes its text parts from getParamscheck() and its
                        // files from getMultipartFilesDuplicate(), where one key can map to
                        // several URIs. Each URI becomes its own part under that shared key and is
                        // resolved and compressed just as in MULTIPART.
                        case MULTIPART_NAMEVALUE:
                            HttpPost httpPosts = new HttpPost(request.getUrl());
                            username = SalesDocketUserSpace.getInstance(context).getEmail();
                            password = SalesDocketUserSpace.getInstance(context).getPassword();
                            authSt = username + ":" + password;

                            String authstrng = Base64.encodeToString(authSt.getBytes(), Base64.NO_WRAP);

                            httpPosts.setHeader("Authorization", "Basic " + authstrng);
                            MultipartEntityBuilder builder1 = MultipartEntityBuilder.create();

                            List<NameValuePair> nameval= request.getParamscheck();
                            for(int i=0;i< nameval.size();i++) {
                                String headerValue = nameval.get(i).getValue();
                                String headerName = nameval.get(i).getName();
                                builder1.addTextBody(headerName, headerValue, ContentType.create(ContentType.MULTIPART_FORM_DATA.getMimeType(), "UTF-8"));
                            }
                            httpPosts.setEntity(new UrlEncodedFormEntity(request.getParamscheck()));

                            Map<String,  ArrayList<Uri>> files1 = request.getMultipartFilesDuplicate();

                            if (files1 != null) {

                                Iterator iterator = files1.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry pair = (Map.Entry) iterator.next();
                                    ArrayList<Uri> uri =  (ArrayList<Uri>) pair.getValue();

                                    // A null or empty URI list for a key adds no parts.
                                    if(uri != null && uri.size() > 0) {
                                        for(int i=0;i< uri.size();i++) {
                                            Cursor returnCursor =
                                                    context.getContentResolver().query(uri.get(i), null, null, null, null);
                                            if (returnCursor != null) {
                                                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                                returnCursor.moveToFirst();
                                                InputStream fileInputStream = context.getContentResolver().openInputStream(uri.get(i));

                                                builder1.addBinaryBody(
                                                        (String) pair.getKey(),
                                                        IOUtils.toByteArray(fileInputStream),
                                                        ContentType.MULTIPART_FORM_DATA,
                                                        returnCursor.getString(nameIndex));
                                                returnCursor.close();
                                            } else {
                                                File fileInUri = new File(uri.get(i).getPath());
                                                File imageFile;
                                                if (HelperFunction.isImage(fileInUri)) {
                                                    imageFile = new Compressor.Builder(context)
                                                            .setMaxWidth(640)
                                                            .setMaxHeight(480)
                                                            .setQuality(60)
                                                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                                            .setDestinationDirectoryPath(new File(context.getExternalFilesDir(
                                                                    Environment.DIRECTORY_PICTURES), "SalesDocket/data/").getAbsolutePath())
                                                            .build()
                                                            .compressToFile(fileInUri);
                                                } else {
                                                    imageFile = fileInUri;
                                                }
                                                InputStream fileInputStream = new FileInputStream(imageFile);
                                                builder1.addBinaryBody(
                                                        (String) pair.getKey(),
                                                        IOUtils.toByteArray(fileInputStream),
                                                        ContentType.MULTIPART_FORM_DATA,
                                                        imageFile.getName());
                                            }
                                        }
                                    }
                                    
                                }
                            }

                            httpPosts.setEntity(builder1.build());
                            httpResponse = httpClient.execute(httpPosts);
                            response = createResponse(httpResponse, request);
                            break;

                        default:
                            break;
                    }
                } else {
                    response = createResponse(request);
                }

            } catch (ClientProtocolException e) {
                // Each caught failure is logged and turned into the same error response, so the
                // listener receives a result instead of the task failing. This covers a
                // JSONException from reading params, an IOException from the network or files, and
                // an IllegalArgumentException from a malformed URL string.
                Log.e(getClass().getName(), e.getMessage(), e);
                response = createResponse(request);
            } catch (JSONException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
                response = createResponse(request);
            } catch (IOException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
                response = createResponse(request);
            } catch (SalesDocketException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
                response = createResponse(request);
            } catch (URISyntaxException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
                response = createResponse(request);
            } catch (IllegalArgumentException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
                response = createResponse(request);
            } finally {
                // Runs on success and failure alike, closing the dialog opened in onPreExecute
                // once the request has finished.
                if (useProgressDialog) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        Util.dismissDialog(progressDialog);
                    }
                }

                // Each task builds its own client, so shutting down its connection manager here
                // releases that client's connections after its single request.
                httpClient.getConnectionManager().shutdown();
            }
        }

        return response;
    }

    /**
     * Result for IMAGE: copies the listener, response type, view, adapter position and id from the
     * request, and carries the drawable. No response string or error flag is set.
     */
    private YCResponse createResponse(Drawable drawable, YCRequest request) throws IOException {
        YCResponse response = new YCResponse();

        response.setListener(request.getListener());
        response.setResponseType(request.getResponseType());
        response.setView(request.getView());
        response.setAdapterPosition(request.getAdapterPosition());
        response.setDrawable(drawable);
        response.setId(request.getId());

        return response;
    }

    /**
     * Result for DOWNLOAD, filled the same way as the drawable variant but carrying the saved
     * file.
     */
    private YCResponse createResponse(File file, YCRequest request) throws IOException {
        YCResponse response = new YCResponse();

        response.setListener(request.getListener());
        response.setResponseType(request.getResponseType());
        response.setView(request.getView());
        response.setAdapterPosition(request.getAdapterPosition());
        response.setFile(file);
        response.setId(request.getId());

        return response;
    }

    /**
     * Reads the whole body as a string with EntityUtils.toString, which uses the charset named in
     * the response's Content-Type and otherwise falls back to ISO-8859-1. The HTTP status code is
     * not read, and only the failure paths in doInBackground set the error flag.
     */
    private YCResponse createResponse(HttpResponse httpResponse, YCRequest request) throws IOException {
        YCResponse response = new YCResponse();

        HttpEntity httpEntity = httpResponse.getEntity();

        response.setListener(request.getListener());
        response.setResponseString(EntityUtils.toString(httpEntity));
        response.setResponseType(request.getResponseType());

        return response;
    }

    /**
     * Error response for offline or failed requests. The body is "[]", so callers that parse it as
     * a JSON array get an empty array, and setError(true) lets them tell it apart from a real
     * empty result.
     */
    private YCResponse createResponse(YCRequest request) {
        YCResponse response = new YCResponse();

        response.setListener(request.getListener());
        response.setResponseString("[]");
        response.setResponseType(request.getResponseType());
        response.setError(true);

        return response;
    }


    /**
     * Runs on the UI thread with the result of doInBackground and passes it to the request's
     * listener when one was set; the upload notification is then marked completed.
     */
    @Override
    protected void onPostExecute(YCResponse response) {
        super.onPostExecute(response);
        if (response.getListener() != null) {
            response.getListener().processResponse(response);
        }
        if(showUploadNotification)
        {
            mNotificationHelper.completed();
        }
    }

    /**
     * Forwards the first progress value to the dialog, whose 0–100 range comes from
     * initIncrementalProgressDialog when showProgressBar is set, and to the notification helper.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        if(useProgressDialog) {
            // progressDialog is non-null here, because onPreExecute always creates it when
            // useProgressDialog is true.
            progressDialog.setProgress((int) values[0]);
        }

        if(showUploadNotification){
            mNotificationHelper.progressUpdate(values[0]);
        }
    }

}
