/*
 * Collects what is needed to issue one web request: target url and HTTP method, parameters in
 * three shapes (a JSONObject, a name-value list and a raw Map), single or multipart file Uris,
 * optional email, password and attachment name, the listener and the expected response type. It
 * also carries caller context, an id, an adapter position and a View, matching fields of the same
 * names in YCResponse. The class holds values only and does no sending itself.
 */
package com.talderen.salesdocket.model;

import android.net.Uri;
import android.view.View;

import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class YCRequest {
    /**
     * type and paramcheck are public, so they can be changed directly as well as through getType
     * and getParamscheck; the accessor name paramscheck differs from the field name.
     */
    public String type;
    public List<NameValuePair> paramcheck;
    private String url, password, email, attachmentName;
    private JSONObject params;
    private Uri file;
    /**
     * Raw Map with no type arguments, so keys and values are unchecked at compile time.
     */
    private Map params2;
    /**
     * One Uri per part name, whereas multipartFilesDuplicate below allows several Uris under the
     * same name.
     */
    private Map<String, Uri> multipartFiles;
    private Map<String, ArrayList<Uri>> multipartFilesDuplicate;
    private WebHandlerListener listener;
    private Constants.RESPONSE_TYPE responseType;
    /**
     * An unset adapter position reads as 0, the same as the first row.
     */
    private int id, adapterPosition;
    /**
     * Holds a View, and through it its Context, for as long as the request object is reachable.
     */
    private View view;
    /**
     * false unless set, so requests default to non-background.
     */
    private boolean isbackground = false;
    private WebConstant.HTTP_METHOD method;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public boolean isIsbackground() {
        return isbackground;
    }

    public void setIsbackground(boolean isbackground) {
        this.isbackground = isbackground;
    }

    public Uri getFile() {
        return file;
    }

    public void setFile(Uri file) {
        this.file = file;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Constants.RESPONSE_TYPE getResponseType() {
        return responseType;
    }

    public void setResponseType(Constants.RESPONSE_TYPE responseType) {
        this.responseType = responseType;
    }

    public WebHandlerListener getListener() {
        return listener;
    }

    public void setListener(WebHandlerListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public List<NameValuePair> getParamscheck() {
        return paramcheck;
    }

    public void setParamscheck(List<NameValuePair> paramscheck) {
        this.paramcheck = paramscheck;
    }

    public Map getParams2() {
        return params2;
    }

    public void setParams2(Map params2) {
        this.params2 = params2;
    }

    public WebConstant.HTTP_METHOD getMethod() {
        return method;
    }

    public void setMethod(WebConstant.HTTP_METHOD method) {
        this.method = method;
    }

    public Map<String, Uri> getMultipartFiles() {
        return multipartFiles;
    }

    public void setMultipartFiles(Map<String, Uri> multipartFiles) {
        this.multipartFiles = multipartFiles;
    }

    public Map<String, ArrayList<Uri>> getMultipartFilesDuplicate() {
        return multipartFilesDuplicate;
    }

    public void setMultipartFilesDuplicate(Map<String, ArrayList<Uri>> multipartFilesDuplicate) {
        this.multipartFilesDuplicate = multipartFilesDuplicate;
    }
}
