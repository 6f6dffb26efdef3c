package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;
import com.talderen.salesdocket.adapters.LeadListingListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LeadListingFragment extends Fragment implements WebHandlerListener {
	private LeadListingListAdapter mAdapter;
	private ArrayList<LeadListingModel> leadListingArrayList;
	private CheckBox selectAllCheckBox;
	private TextView filterTextView;
	private Boolean selectDocument;


	private void populateListingWithParam(JSONObject params) {
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			// A page entry holds a complete URL for the next page; it is taken out so it is not
			// sent again as a query parameter.
			if (params != null
					&& params
					.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
				request.setUrl(params
						.getString(WebConstant.REQ_PARAM_LEAD_LISTING.page.name()));
				params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
			} else {
				request.setUrl("https://www.crm-server.example/lead");
			}
			// params is used here even when the null check above failed, so a null params throws
			// and the catch below logs it.
			params.put(
					WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(),
					"date");
			// With select-all checked, up to 1000 leads are fetched in one request from the base
			// lead URL, and the old rows are cleared first so they are not shown twice.
			if (selectDocument && selectAllCheckBox.isChecked()) {
				params.put(WebConstant.REQ_PARAM_LEAD_LISTING.count.name(), 1000);
				// Paging, ordering and the all_leads flag are dropped here, so the order_by put
				// just above never reaches this request.
				params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
				params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name());
				params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.all_leads.name());
				request.setUrl("https://www.crm-server.example/lead");
				leadListingArrayList.clear();
				mAdapter.clear();
				mAdapter.notifyDataSetChanged();
			}
			// A copy is made so setLeadStatusJSON can change jsonObject while the loop below is
			// still reading keys from params.
			JSONObject jsonObject = new JSONObject(params.toString());
			// Status filters are added only when the filter label reads "All leads"; any other
			// label sends the params unchanged.
			if(HelperFunction.checkStringEmpty(filterTextView.getText().toString()) && filterTextView.getText().toString().equalsIgnoreCase("All leads")){
				Iterator<String> keys = params.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					if(HelperFunction.checkStringEmpty(key)){
						// A closed, lost or booking field in the params adds its matching status,
						// so the server is also asked to filter by that status.
						switch (key.toLowerCase()) {
							case "closed_reason":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
								break;
							case "lost_to":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
								break;
							case "lost_date_from":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
								break;
							case "lost_date_to":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
								break;
							case "closed_date_to":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
								break;
							case "closed_date_from":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
								break;
							case "booking_date_from":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "BOOKED");
								break;
							case "booking_date_to":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "BOOKED");
								break;
						}
					}
				}
			}
			// drop duplicate statuses while keeping their order
			if(HelperFunction.hasJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())){
				// The joined string is split on commas and a LinkedHashSet keeps the first
				// occurrence of each status in its original order; for example "lost,closed,lost,"
				// becomes the set lost, closed.
				Set<String> leadStaus = new LinkedHashSet<String>(Arrays.asList(jsonObject.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()).split(",")));
				if(leadStaus != null && leadStaus.size() > 0){
					jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
					String allleadStatus= "";
					for (String string : leadStaus) {
						// Every status, the last included, gets a trailing comma, so lost and
						// closed are sent as "lost,closed,".
						allleadStatus += string + ",";
					}
					jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), allleadStatus);
				}
			}
			request.setParams(jsonObject);
			request.setResponseType(Constants.RESPONSE_TYPE.LEAD_LISTSTING);
			handler.execute(request);
		}catch (Exception e) {
			Log.e(this.getClass().getName(),
					e.getMessage(), e);
		}
	}

	private void exportLeadList(JSONObject params) {
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			if (params != null
					&& params
					.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
				request.setUrl(params
						.getString(WebConstant.REQ_PARAM_LEAD_LISTING.page.name()));
				params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
			} else {
				request.setUrl("https://www.crm-server.example/lead");
			}
			params.put(
					WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(),
					"date");
			// The export reuses the listing request, and sendemail=yes is the flag that marks it
			// as an export.
			params.put(
					WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name(),
					"yes");
			if (params.has(String
					.valueOf(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status))) {
				String lead_status_param = params.getString(
						String.valueOf(
								WebConstant.REQ_PARAM_LEAD_LISTING.lead_status))
						.replaceAll(", $", "").toUpperCase();
				params.remove(
						WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
				params.put(
						WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(),
						lead_status_param);
			}
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.LEAD_EXPORT_LISTING);
			handler.execute(request);
		}catch (Exception e) {
			Log.e(this.getClass().getName(),
					e.getMessage(), e);
		}
	}

	private void sendDocument(String docs,String phoneEmail, String sendType,String leadNames) {
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			request.setUrl("https://www.crm-server.example/document/send");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// sendType is matched without regard to case; a value other than SMS or EMAIL sends
			// only the document ids.
			if (sendType.equalsIgnoreCase("SMS")) {
				nameValuePairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_DOC.sendsms.name(),phoneEmail));
			} else if (sendType.equalsIgnoreCase("EMAIL")) {
				nameValuePairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_DOC.sendemail.name(),phoneEmail));
				// Email sends always use the name "Customer"; leadNames is not used.
				nameValuePairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_DOC.lead_name.name(),"Customer"));
			}
			nameValuePairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_DOC.document_ids.name(),docs));

			request.setParamscheck(nameValuePairs);
			request.setResponseType(Constants.RESPONSE_TYPE.DOCUMENT_SEND);
			handler.execute(request);
		}catch (Exception e) {
			Log.e(this.getClass().getName(),
					e.getMessage(), e);
		}
	}
}
