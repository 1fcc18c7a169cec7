/*
 * Shows the add-ons for one menu item, which comes in through the intent extras or the saved
 * state. It fetches size prices and ingredient groups from a web service and shows each as a
 * titled row holding a four-column grid of radio choices. A tap in a grid replaces that group's
 * entry in selectedCoffeeIngredientGroupArray, which is shared by all rows, and recomputes the
 * total. The footer button turns those selections into a cart name, an add-on text and a price,
 * posts them, and opens the cart screen when the reply code is 200.
 */
package com.alravel.amothersmilk.coffeeModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alravel.amothersmilk.R;
import com.alravel.amothersmilk.activity.auth.LoginActivity;
import com.alravel.amothersmilk.cart.AddtocartActivity;
import com.alravel.amothersmilk.comman.SharePref;
import com.alravel.amothersmilk.comman.Utilities;
import com.alravel.amothersmilk.comman.WebserviceInterface;
import com.alravel.amothersmilk.comman.constants;
import com.alravel.amothersmilk.model.ServicePriceList;
import com.alravel.amothersmilk.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CoffeeIngredientMainActivity extends AppCompatActivity {

    /**
     * Stays null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    private OuterAdapter outerAdapter;
    LinearLayout ll_menu_size_not_available, ll_data_available, ll_ing_short_note, ll_footer_btn_addtocart;
    TextView text_menu_size_not_available;
    Button btn_addtocart;
    EditText edit_ing_short_note;
    /**
     * Holds at most one entry per group name, each with the one chosen ingredient in its list,
     * because a click first drops any entry with the same group name. The total and the cart text
     * are both built from this list.
     */
    ArrayList<CoffeeIngredientGroup> selectedCoffeeIngredientGroupArray = new ArrayList<>();
    private String str_service_name;
    private String str_service_price;
    private String str_service_image;
    private String str_service_description;
    private String str_service_type;
    private String str_service_type_id;
    private String str_service_actual;
    /**
     * str_total_price is the two-decimal string set by updateTotalPrice; strMenuSize holds the
     * chosen size as "(name)".
     */
    String str_total_price, strMenuSize;
    private UserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coffee_ingredient_main);
        // On a first launch the values come from the intent extras. After recreation they come
        // from the bundle that onSaveInstanceState wrote under the same keys.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                finish();
            } else {
                str_service_name = extras.getString("SERVICE_NAME");
                str_service_price = extras.getString("SERVICE_PRICE");
                str_service_image = extras.getString("SERVICE_IMAGE");
                str_service_description = extras.getString("SERVICE_DESC");
                str_service_type = extras.getString("SERVICE_TYPE");
                str_service_type_id = extras.getString("SERVICE_TYPE_ID");
                str_service_actual = extras.getString("SERVICE_ACTUAL_PRICE");
            }
        } else {
            str_service_name = (String) savedInstanceState.getSerializable("SERVICE_NAME");
            str_service_price = (String) savedInstanceState.getSerializable("SERVICE_PRICE");
            str_service_image = (String) savedInstanceState.getSerializable("SERVICE_IMAGE");
            str_service_description = (String) savedInstanceState.getSerializable("SERVICE_DESC");
            str_service_type = (String) savedInstanceState.getSerializable("SERVICE_TYPE");
            str_service_type_id = (String) savedInstanceState.getSerializable("SERVICE_TYPE_ID");
            str_service_actual = (String) savedInstanceState.getSerializable("SERVICE_ACTUAL_PRICE");
        }
        // The title depends on str_service_name, so the extras have to be read before this point.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(Utilities.StringCapitalize(str_service_name));
        }
        userInfo = SharePref.getCustUserInfo();
        // Binding has to come before setupViews, which uses rvMain.
        ButterKnife.bind(this);
        setupViews();

        // addOuter appends, so each call to getApiData adds its rows again and does not replace
        // them.
        getApiData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putSerializable("SERVICE_NAME", str_service_name);
        outState.putSerializable("SERVICE_PRICE", str_service_price);
        outState.putSerializable("SERVICE_IMAGE", str_service_image);
        outState.putSerializable("SERVICE_DESC", str_service_description);
        outState.putSerializable("SERVICE_TYPE", str_service_type);
        outState.putSerializable("SERVICE_TYPE_ID", str_service_type_id);
        outState.putSerializable("SERVICE_ACTUAL_PRICE", str_service_actual);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on resume, so a login done on the screen that updateTotalPrice
        // opens is picked up when the user returns.
        userInfo = SharePref.getCustUserInfo();
    }
    private void setupViews() {
        rvMain.setHasFixedSize(true);
        rvMain.setLayoutManager(new LinearLayoutManager(CoffeeIngredientMainActivity.this));
        outerAdapter = new OuterAdapter();
        rvMain.setAdapter(outerAdapter);
        text_menu_size_not_available = findViewById(R.id.text_menu_size_not_available);
        ll_menu_size_not_available = findViewById(R.id.ll_menu_size_not_available);
        ll_data_available = findViewById(R.id.ll_data_available);

        ll_ing_short_note = findViewById(R.id.ll_ing_short_note);
        edit_ing_short_note = findViewById(R.id.edit_ing_short_note);

        ll_footer_btn_addtocart = findViewById(R.id.ll_footer_btn_addtocart);
        // The footer stays hidden until a reply with a size list arrives.
        ll_footer_btn_addtocart.setVisibility(View.GONE);
        btn_addtocart = findViewById(R.id.btn_addtocart);
        btn_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder menuIngName = new StringBuilder();
                boolean sizeSelected= false;

                // Example: with Size→Large and Milk→Oat selected, strMenuSize becomes "(Large)"
                // and menuIngName becomes "Milk(Oat)\n". The cart name is then the service name
                // plus " (Large)" and the add-on is "Add On: Milk(Oat)".
                if (selectedCoffeeIngredientGroupArray.size()>0){
                    for (CoffeeIngredientGroup coffeeIngredientGroup : selectedCoffeeIngredientGroupArray) {

                        // The group name "Size" is matched without regard to case. It has to agree
                        // with the label that getApiData gives the size row.
                        if (coffeeIngredientGroup.getName().equalsIgnoreCase("Size")){
                            for (CoffeeIngredient ingredient : coffeeIngredientGroup.getIngredient()) {
                                strMenuSize ="("+ingredient.getName()+")";
                                sizeSelected = true;
                            }
                        }else {
                            for (CoffeeIngredient ingredient : coffeeIngredientGroup.getIngredient()) {
                                menuIngName.append(coffeeIngredientGroup.getName()+"(" + ingredient.getName() + ")"+"\n");
                            }

                        }

                    }
                    // strMenuSize is a field that is never cleared, so sizeSelected is what
                    // confirms that this click actually found a size group.
                    if (strMenuSize!=null && sizeSelected){

                        String str_putName=str_service_name+" "+strMenuSize;
                        String str_addon="";
                        if (menuIngName.length()>0){
                            // Removes the final newline, so the add-on text does not end with an
                            // empty line.
                            menuIngName.deleteCharAt( menuIngName.lastIndexOf("\n"));
                            str_addon="Add On: "+menuIngName.toString();
                        }

                        String suggestedNote =    String.valueOf(edit_ing_short_note.getText());

                        // The total is worked out again just before sending, so the price posted
                        // matches the current selections.
                        updateTotalPrice();

                        // When there is no user, nothing is sent and no message is shown.
                        if (userInfo != null) {
                            AddInCart(str_putName, str_total_price, str_addon, suggestedNote);
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "Select size", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(getApplicationContext(), "Select size", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Adds up the price of every selected ingredient whose price string is not empty. For example,
     * 3.50 + 0.75 gives "4.25" and the button text "Total (" + unit + "4.25)". Without a user
     * whose username is non-blank, it opens the login screen and leaves the total unchanged. A
     * price that is not numeric makes Float.valueOf throw.
     */
    private void updateTotalPrice() {
        if(userInfo!=null && userInfo.getUsername().trim().length()>0) {
            float total = 0;
            for (CoffeeIngredientGroup coffeeIngredientGroup : selectedCoffeeIngredientGroupArray) {
                for (CoffeeIngredient ingredient : coffeeIngredientGroup.getIngredient()) {
                    if (Utilities.StringisNotEmpty(ingredient.getPrice())) {
                        total += Float.valueOf(ingredient.getPrice());
                    }
                }
            }
            // Locale.US keeps a dot as the decimal separator whatever the device locale, because
            // this string is sent as the cart price.
            str_total_price = String.format(Locale.US, "%.2f", total);
            btn_addtocart.setText("Total (" + constants.APP_PRICE_UNIT + str_total_price + ")");
        }else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void getApiData() {

        // Both callbacks dismiss this dialog.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();


        // The scalars converter comes first, so the String body goes out as raw JSON text. Gson
        // parses the reply into CoffeeResponse.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://shop.example/RestroCoffee/").addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        WebserviceInterface webservice = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject jobj = new JSONObject();
            // The request body carries only the provider id and the service id, both read from
            // SharePref.
            jobj.put("provider_id", SharePref.getProviderId);
            jobj.put("serviceId", SharePref.PrimeryServiceIdIntent);

            Log.e("putdataIncart", jobj.toString());
            Call<CoffeeResponse> response = webservice.getCoffeeIngredients(jobj.toString());

            // enqueue runs the call in the background, and Retrofit on Android delivers these
            // callbacks on the main thread, so the views can be changed here.
            response.enqueue(new Callback<CoffeeResponse>() {
                @Override
                public void onResponse(Call<CoffeeResponse> call, Response<CoffeeResponse> response) {
                    progressDialog.dismiss();
                    try {
                        CoffeeResponse coffeeResponse = response.body();
                        // The reply code is compared as the string "200".
                        if (coffeeResponse != null && coffeeResponse.getCode().equalsIgnoreCase("200")) {

                            // Whether a size list is present decides if the footer, the choices
                            // and the note area are shown, or the "not available" message instead.
                            if (response.body().getServicePriceList() != null) {
                                ll_footer_btn_addtocart.setVisibility(View.VISIBLE);
                                ll_data_available.setVisibility(View.VISIBLE);
                                ll_ing_short_note.setVisibility(View.VISIBLE);
                                ll_menu_size_not_available.setVisibility(View.GONE);

                                List<CoffeeIngredient> innerList = new ArrayList<>();
                                for (ServicePriceList servicePriceList : coffeeResponse.getServicePriceList()) {
                                    // The CoffeeIngredient constructor takes the price first, then
                                    // the name.
                                    innerList.add(new CoffeeIngredient(servicePriceList.getPrice(), servicePriceList.getName()));
                                }
                                // The size row is added before any ingredient group, so it is
                                // always the top row when present.
                                outerAdapter.addOuter(new CoffeeResponse("Size", innerList));


                            } else {
                                ll_footer_btn_addtocart.setVisibility(View.GONE);
                                ll_data_available.setVisibility(View.GONE);
                                ll_ing_short_note.setVisibility(View.GONE);
                                ll_menu_size_not_available.setVisibility(View.VISIBLE);
                                text_menu_size_not_available.setText(response.body().getMessage());
                            }

                            if (response.body().getCoffeeIngredientGroup() != null) {

                                // Each group becomes one more row under the size row, with its
                                // ingredients copied into a new list.
                                for (CoffeeIngredientGroup coffeeIngredientGroup : coffeeResponse.getCoffeeIngredientGroup()) {
                                    List<CoffeeIngredient> innerList = new ArrayList<>();

                                    for (CoffeeIngredient ingredient : coffeeIngredientGroup.getIngredient()) {
                                        innerList.add(new CoffeeIngredient(ingredient.getPrice(), ingredient.getName()));
                                    }
                                    outerAdapter.addOuter(new CoffeeResponse(coffeeIngredientGroup.getName(), innerList));
                                }
                            }
                            outerAdapter.notifyDataSetChanged();
                        } else {
                            ll_footer_btn_addtocart.setVisibility(View.GONE);
                            ll_data_available.setVisibility(View.GONE);
                            ll_ing_short_note.setVisibility(View.GONE);
                            ll_menu_size_not_available.setVisibility(View.VISIBLE);
                            // When the body is missing, the HTTP status message is shown instead.
                            text_menu_size_not_available.setText(coffeeResponse != null ? coffeeResponse.getMessage() : response.message());
                        }
                    } catch (Exception e) {
                        // The dialog is already dismissed, so an exception here only gets logged.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CoffeeResponse> call, Throwable t) {
                    // On a failure the dialog is closed and no message is shown.
                    call.cancel();
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
        }
    }


    /**
     * Posts one cart line with quantity "1" and the given name, add-on, price and note, together
     * with the service type fields taken from the extras. On code 200 it closes this screen and
     * opens the cart; otherwise it shows the server's message or the HTTP message.
     */
    private void AddInCart(String str_MenuName, String strprice, String strMenuAddon, String suggestedNote) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Adding...");
        progressDialog.show();


        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://shop.example/RestroCoffee/").addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();

        WebserviceInterface webservice = retrofit.create(WebserviceInterface.class);

        try {


            JSONObject jobj = new JSONObject();
            jobj.put("provider_id", SharePref.getProviderId);
            // The username is read from SharePref at send time rather than from the userInfo
            // field.
            jobj.put("username", SharePref.getCustUserInfo().getUsername());
            jobj.put("serviceId", SharePref.PrimeryServiceIdIntent);
            jobj.put("vehicletype", str_service_type_id);
            jobj.put("serviceName", str_MenuName);
            jobj.put("serviceAddon", strMenuAddon);
            jobj.put("servicePriceId", "");
            jobj.put("price", strprice);
            jobj.put("itemQty", "1");
            jobj.put("servicetype", str_service_type);
            jobj.put("note", suggestedNote);
            Log.e("putCart", jobj.toString());
            Call<UserInfo> response = webservice.getAddCart(jobj.toString());

            response.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    progressDialog.dismiss();
                    try {
                        UserInfo cartResponse = response.body();
                        Log.d("response hai", String.valueOf(response.body()));
                        if (cartResponse != null && cartResponse.getCode().equalsIgnoreCase("200")) {
                            // Finishing this screen first means that going back from the cart
                            // skips the ingredient screen.
                            finish();
                            startActivity(new Intent(getApplicationContext(), AddtocartActivity.class));
                        } else {
                            Toast.makeText(getApplicationContext(), cartResponse != null ? cartResponse.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    call.cancel();
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {

        }
    }


    /**
     * Shows the choices of one group as radio cells. name is the group name that keys its entry in
     * selectedCoffeeIngredientGroupArray.
     */
    public class InnerAdapter extends RecyclerView.Adapter<InnerAdapter.ViewHolder> {
        /**
         * -1 means no cell is shown as checked.
         */
        int selectedPosition = -1; // no selection by default
        private String name;

        private List<CoffeeIngredient> coffeeIngredientList = new ArrayList<>();
        private Context context;

        /**
         * Replaces the list and the group name. The outer row calls this on every bind, so a
         * reused row takes on the new group.
         */
        public void addInner(List<CoffeeIngredient> coffeeIngredientList, String name) {
            this.coffeeIngredientList.clear();
            this.coffeeIngredientList.addAll(coffeeIngredientList);
            this.name = name;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is kept here because bind needs it to load the radio drawables.
            context = parent.getContext();
            View v = LayoutInflater.from(context).inflate(R.layout.item_coffee_ingredients_content, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return coffeeIngredientList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type makes each holder's type equal to its row index,
            // and bind compares that index with selectedPosition.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.img_inner_content)
            ImageView imgContent;
            @BindView(R.id.tvContent)
            TextView tvContent;
            @BindView(R.id.tv_ingredient_price)
            TextView tv_ingredient_price;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            public void bind(int i) {
                CoffeeIngredient model = coffeeIngredientList.get(i);
                if (model != null) {
                    tvContent.setText(Utilities.StringCapitalize(model.getName()));
                    // The price is shown with the currency unit and two decimals only when its
                    // string is not empty; otherwise the price view is removed from the layout.
                    if (Utilities.StringisNotEmpty(model.getPrice())){
                        tv_ingredient_price.setVisibility(View.VISIBLE);
                        tv_ingredient_price.setText(constants.APP_PRICE_UNIT+Utilities.StringInTwoDecimal(model.getPrice()));
                    }else {
                        tv_ingredient_price.setVisibility(View.GONE);
                    }
                }
                if (getItemViewType() == selectedPosition) {
                    imgContent.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icons_checked_radio));
                } else {
                    imgContent.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icons_unchecked_radio));
                }
            }

            @Override
            public void onClick(View v) {
                selectedPosition = getAdapterPosition();
                CoffeeIngredient ingredient = coffeeIngredientList.get(selectedPosition);

                // Removing through the iterator lets entries be deleted during the loop without a
                // ConcurrentModificationException.
                for (Iterator<CoffeeIngredientGroup> iterator = selectedCoffeeIngredientGroupArray.iterator(); iterator.hasNext(); ) {
                    CoffeeIngredientGroup cg = iterator.next();
                    if (cg.getName().equals(name)) {
                        iterator.remove();
                    }
                }
                CoffeeIngredientGroup ingredientGroup = new CoffeeIngredientGroup();
                ingredientGroup.setName(name);
                ArrayList<CoffeeIngredient> list = new ArrayList<>();
                list.add(ingredient);
                ingredientGroup.setIngredient(list);
                if (selectedCoffeeIngredientGroupArray.containsAll(list)) {
                    selectedCoffeeIngredientGroupArray.remove(ingredientGroup);
                } else {
                    selectedCoffeeIngredientGroupArray.add(ingredientGroup);
                }
                // If no user is signed in, this opens the login screen.
                updateTotalPrice();
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Lists the category rows in the order they are added. Each row holds its own InnerAdapter.
     */
    public class OuterAdapter extends RecyclerView.Adapter<OuterAdapter.ViewHolder> {

        /**
         * A single pool is shared by all the inner grids, so their cells can be reused across
         * rows.
         */
        private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        private List<CoffeeResponse> coffeeResponseList = new ArrayList<>();
        private Context context;

        public void addOuter(CoffeeResponse coffeeResponseModel) {
            coffeeResponseList.add(coffeeResponseModel);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context has to be set before the ViewHolder is built, because its setupRv uses
            // it for the GridLayoutManager.
            context = parent.getContext();
            View v = LayoutInflater.from(context).inflate(R.layout.item_coffee_ingredients_category, parent, false);
            ViewHolder holder = new ViewHolder(v);
            holder.rvOuter.setRecycledViewPool(recycledViewPool);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return coffeeResponseList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_outer_category)
            TextView tvCategory;
            @BindView(R.id.rv_outer)
            RecyclerView rvOuter;

            private InnerAdapter innerAdapter;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                setupRv();
            }

            private void setupRv() {
                rvOuter.setHasFixedSize(true);
                // Four choices per grid line; the inner adapter is created once per holder and
                // refilled on each bind.
                rvOuter.setLayoutManager(new GridLayoutManager(context, 4));
                innerAdapter = new InnerAdapter();
                rvOuter.setAdapter(innerAdapter);
            }

            public void bind(int i) {
                CoffeeResponse coffeeResponseModel = coffeeResponseList.get(i);
                if (coffeeResponseModel != null) {
                    tvCategory.setText(Utilities.StringCapitalize(coffeeResponseModel.getName()));
                    // The group name is passed along so that clicks in this grid replace only this
                    // group's selection.
                    innerAdapter.addInner(coffeeResponseModel.getIngredients(), coffeeResponseModel.getName());
                }
            }
        }
    }
}
