/*
 * Updates the stored WhatsApp contact state on the IntentService worker thread. With IS_DELETE set
 * and a stored number list that HelperFunction.checkStringEmpty accepts, it deletes device
 * contacts named "_sd" and clears the stored list and status. Without IS_DELETE it only sets the
 * status to true.
 */
package com.talderen.salesdocket.utils;

import android.app.IntentService;
import android.content.Intent;

import com.talderen.salesdocket.application.SalesDocketUserSpace;

public class WhatsAppHelperService extends IntentService {

    public static final String IS_DELETE = "is_delete";
    private NotificationHelper mNotificationHelper;

    public WhatsAppHelperService() {
        super("WhatsAppHelperService");
    }

    // Will be called asynchronously by Android
    @Override
    protected void onHandleIntent(Intent intent) {

        // A missing extra reads as false.
        boolean isDelete = intent.getBooleanExtra(IS_DELETE,false);
        if(isDelete){
            String phoneNumber = SalesDocketUserSpace.getInstance(getApplicationContext()).getWhatsAppContact();
            if(HelperFunction.checkStringEmpty(phoneNumber)){
                String[] phone = phoneNumber.split(",");
                if(phone!=null && phone.length > 0){
                    // The delete matches by the display name "_sd", not by the stored numbers.
                    ContactHelper.deleteContact("_sd", getApplicationContext());
                    SalesDocketUserSpace.getInstance(getApplicationContext()).setWhatsAppContacts(null);
                    SalesDocketUserSpace.getInstance(getApplicationContext()).setWhatsAppContactsStatus(false);
                }
            }
        }else{
            SalesDocketUserSpace.getInstance(getApplicationContext()).setWhatsAppContactsStatus(true);
        }
    }

}
