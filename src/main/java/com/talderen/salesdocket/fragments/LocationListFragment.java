/*
 * An Activity that lists the localities of one city and returns the one the user taps. onCreate
 * reads the "citykey" extra, sets up the list and search box, then requests that city's
 * localities. The reply reaches processResponse, which turns the data array into id and name rows
 * for processLocalities. That method title-cases the names, builds AddressModel entries and fills
 * locationList, the deduplicated name list that the search box filters. Tapping a row finishes
 * with result code 3, the chosen name and every AddressModel built so far.
 */
package com.talderen.salesdocket.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.LocationAdapter;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.persistance.SalesDocketDBHelper;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationListFragment extends Activity implements WebHandlerListener {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private RecyclerView recycler_view;
	List<String> localityModelArrayList = new ArrayList<>();
	/**
	 * Title-cased names in response order, cleared at the start of each parsed reply; duplicates
	 * survive here and are removed only when locationList is built.
	 */
	private ArrayList<String> localityArray = new ArrayList<String >();
	private ArrayList<AddressModel> modelArrayList= new ArrayList<AddressModel>();
	private LocationAdapter locationAdapter;
	private EditText locationEditText;
	/**
	 * Null until a successful reply, so typing before then shows an empty list.
	 */
	List<String> locationList;
	private SalesDocketDBHelper salesDocketDBHelper;
	private String citykey;

	private String mParam2;
	private OnFragmentInteractionListener mListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		salesDocketDBHelper = new SalesDocketDBHelper(getApplicationContext());
		setContentView(R.layout.fragment_location_list);
		citykey = getIntent().getStringExtra("citykey");
		initView();
		// The city key doubles as the search parameter sent with the request.
		getLocality(citykey);

	}

	private void initView() {
		recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
		locationEditText =(EditText)findViewById(R.id.locationEditText);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycler_view.setLayoutManager(linearLayoutManager);
		recycler_view.setNestedScrollingEnabled(false);

		List<AddressModel> localityModelList=new ArrayList<>();
		recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Reads from whichever adapter is current, so the position refers to the filtered
				// list when a search is active.
				String locality=((LocationAdapter)recycler_view.getAdapter()).getItem(position);
				Intent intent = new Intent();
				intent.putExtra("locality",locality);
				// Goes through the Serializable overload of putExtra, so every AddressModel in the
				// list must be serializable.
				intent.putExtra("modelArrayList",modelArrayList);
				setResult(3, intent);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
			}
		}));

		locationEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				List<String>localityModelList=new ArrayList<>();
				Set<String> strings ;
				List<String> localityModelListUnique;
				// Filters only from the third character on. With "pa" every stored name is shown;
				// with "par" only names containing "par", in any case, are shown.
				if(locationEditText.getText().length()>2)
				{


					if (locationList != null && locationList.size() > 0) {
						for (int j = 0; j < locationList.size(); j++) {
							if(locationList.get(j).toLowerCase().contains(locationEditText.getText().toString().toLowerCase()))
							{
								localityModelList.add(locationList.get(j));
							}
						}
					}
					// A HashSet removes duplicates but gives no set order, so the shown order can
					// differ from locationList.
					strings = new HashSet<>(localityModelList);
					localityModelListUnique = new ArrayList<>(strings);

				}else
				{
					localityModelList.clear();
					if (locationList != null && locationList.size() > 0) {
						for (int j = 0; j < locationList.size(); j++) {
							localityModelList.add(locationList.get(j));

						}
					}
					strings = new HashSet<>(localityModelList);
					localityModelListUnique = new ArrayList<>(strings);
				}

				// A new adapter is built on every edit, and the tap handler reads its item from
				// that adapter.
				locationAdapter = new LocationAdapter(getApplicationContext(), localityModelListUnique);
				recycler_view.setHasFixedSize(true);
				recycler_view.setAdapter(locationAdapter);
				locationAdapter.notifyDataSetChanged();
			}
		});
	}

	private void processLocalities(List<String[]> localities) {
		for (int i = 0; i < localities.size(); i++) {
			AddressModel addressModel = new AddressModel();
			String locality_id = localities.get(i)[0];
			String locality = localities.get(i)[2];

			String result="";
			// Upper-cases the first letter of each space-separated word and joins the words with
			// single spaces, so "north  park" becomes "North Park"; the other letters keep their
			// case.
			StringTokenizer st = new StringTokenizer( locality," " );
			while ( st.hasMoreTokens() )
			{
				result += StringUtils.capitalize( st.nextToken() ) + " " ;
			}
			locality=result.trim();
				localityArray.add(locality);

			// The id must be a decimal integer. A missing or non-numeric id throws
			// NumberFormatException, which the JSONException handler in processResponse does not
			// catch.
			addressModel.setId(Integer.valueOf(locality_id));
			addressModel.setLocality(locality);
			modelArrayList.add(addressModel);


			}
		// An empty reply shows a toast instead of replacing the adapter, so the list keeps
		// whatever it showed before.
		if(localityArray!=null  &&localityArray.size()>0) {
			Set<String> strings = new HashSet<>(localityArray) ;
			 locationList = new ArrayList<>(strings);
			locationAdapter = new LocationAdapter(getApplicationContext(), locationList);
			recycler_view.setHasFixedSize(true);
			recycler_view.setAdapter(locationAdapter);


		}
		else
		{
			HelperFunction.makeToast(this,"location not found");
		}


	}

	private void getLocality(String text) {
		try {
			WebHandler handler = new WebHandler(this, true);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);

			String url = "http://www.service.example/locality/" + citykey + "/listlocalities";
			request.setUrl(url);

			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), text.toString());
			request.setParams(params);

			// This type tag routes the reply to the SEARCH_LOCALITY_ID case of processResponse.
			request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);

			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}
@Override public void processResponse(YCResponse response) {
	// A reply flagged as an error is ignored. After parsing, only the statuses "error" and "1" are
	// handled, and any other or missing status just leaves localityArray cleared.
	if (!response.isError()) {
		switch (response.getResponseType()) {
			case SEARCH_LOCALITY_ID:
				try {
					JSONObject obj = new JSONObject(response.getResponseString());
					String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
					localityArray.clear();
					if (status != null) {
						if (status.equalsIgnoreCase("error")) {
							if (obj != null) {
								if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
									HelperFunction.makeToast(this, obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
								}
							}
						} else if (status.equalsIgnoreCase("1"))
						{
							if (obj != null) {
								if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name()))
								{
									List<String[]> localities = new ArrayList<>();
									JSONArray array  = obj.getJSONArray(WebConstant.RES_LEAD_DETAIL.data.name());

									for (int i=0; i < array.length(); i++) {
										JSONObject item = array.getJSONObject(i);
										String locality_id = item.optString(WebConstant.REQ_PARAM_LOCALITY.id.name(), null);
										String locality = item.optString(WebConstant.REQ_PARAM_LOCALITY.locality.name(), null);
										locality=StringUtils.capitalize(locality);
										// The middle slot is left empty; processLocalities reads
										// only the id at index 0 and the name at index 2.
										String[] data = new String[]{locality_id, "", locality};
										localities.add(data);
									}
									processLocalities(localities);

								}
							}
						}

					}

				} catch (JSONException e) {
					Log.e(getClass().getName(), e.getMessage(), e);
				}
				break;

			default:
				break;
		}
	}
}

	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}
}
