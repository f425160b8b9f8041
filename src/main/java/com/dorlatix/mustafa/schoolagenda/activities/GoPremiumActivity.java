package com.dorlatix.mustafa.schoolagenda.activities;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dorlatix.mustafa.schoolagenda.Preferences;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.mywidget.ToDoWidget;

import java.util.ArrayList;
import java.util.List;

public class GoPremiumActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Created in onResume, so goPremium depends on onResume having run first, which Android
     * guarantees before the user can tap.
     */
    private BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_premium);
    }

    /**
     * Its single View parameter is the shape of a click handler. It only starts the flow; a
     * completed purchase is handled in onPurchasesUpdated.
     */
    public void goPremium(View view) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku("go_premium")
                .setType(BillingClient.SkuType.INAPP)
                .build();
        //Launch the billing flow and returns a result code
        int responseCode = mBillingClient.launchBillingFlow(GoPremiumActivity.this, flowParams);
        // ITEM_ALREADY_OWNED is the only code reported here; other codes from launchBillingFlow
        // show nothing.
        if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED)
            Toast.makeText(GoPremiumActivity.this, "ITEM ALREADY OWNED", Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Non-OK codes, such as a cancelled purchase, and a null list are ignored.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    private void handlePurchase(Purchase purchases) {
        if (purchases.getSku().equals("removeadsstudy")) {
            Toast.makeText(GoPremiumActivity.this, "removing ads", Toast.LENGTH_SHORT).show();
            Preferences.reviewing(getApplicationContext());
            PackageManager pm = getApplicationContext().getPackageManager();
            ComponentName compName =
                    new ComponentName(getApplicationContext(), ToDoWidget.class);
            pm.setComponentEnabledSetting(compName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

        } else if (purchases.getSku().equals("go_premium")) {
            Toast.makeText(GoPremiumActivity.this, "going premium", Toast.LENGTH_SHORT).show();
            Preferences.reviewing(getApplicationContext());
            PackageManager pm = getApplicationContext().getPackageManager();
            ComponentName compName =
                    new ComponentName(getApplicationContext(), ToDoWidget.class);
            pm.setComponentEnabledSetting(compName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new client is built and connected on every resume, with this activity receiving
        // purchase updates.
        mBillingClient = BillingClient.newBuilder(GoPremiumActivity.this).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                // The billing client is ready. You can query purchases here.
                if (billingResponseCode == BillingClient.BillingResponse.OK) {

                    // Both SKUs are requested in one INAPP details query.
                    List<String> skuList = new ArrayList<>();
                    skuList.add("removeadsstudy");
                    skuList.add("go_premium");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(int responseCode,
                                                                 List<SkuDetails> skuDetailsList) {
                                    if (responseCode == BillingClient.BillingResponse.OK
                                            && skuDetailsList != null) {
                                        for (SkuDetails skuDetails : skuDetailsList) {
                                            String sku = skuDetails.getSku();
                                            String price = skuDetails.getPrice();
                                            String title = skuDetails.getDescription();
                                            if ("removeadsstudy".equals(sku)) {

                                            } else if ("go_premium".equals(sku)) {

                                            }
                                        }
                                    }
                                }
                            });
                    // enable the widget for purchases that are already owned
                    Purchase.PurchasesResult purchaseResult=mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

                    // queryPurchases answers from the client's cached purchases. Each owned
                    // "removeadsstudy" or "go_premium" gets the same unlock as handlePurchase,
                    // without the toast.
                    for (int i=0;i<purchaseResult.getPurchasesList().size();i++){
                        if(purchaseResult.getPurchasesList().get(i).getSku().equals("removeadsstudy")){
                            PackageManager pm = getApplicationContext().getPackageManager();
                            ComponentName compName =
                                    new ComponentName(getApplicationContext(), ToDoWidget.class);
                            pm.setComponentEnabledSetting(compName,
                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                    PackageManager.DONT_KILL_APP);
                            Preferences.reviewing(getApplicationContext());
                        }else if(purchaseResult.getPurchasesList().get(i).getSku().equals("go_premium")){
                            PackageManager pm = getApplicationContext().getPackageManager();
                            ComponentName compName =
                                    new ComponentName(getApplicationContext(), ToDoWidget.class);
                            pm.setComponentEnabledSetting(compName,
                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                    PackageManager.DONT_KILL_APP);
                            Preferences.reviewing(getApplicationContext());
                        }
                    }

                }
            }

            // Nothing is done on disconnect; the next resume builds and connects a new client.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

}
