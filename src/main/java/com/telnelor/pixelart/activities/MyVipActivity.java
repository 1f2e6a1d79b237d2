/*
 * Shows VIP purchase options in a RecyclerView and starts a payment for the chosen one. initItems
 * fills the list with a type-1 item and a type-2 item. VipAdapter maps each item's type to a
 * layout and builds a VipViewHolder, which for type 1 fills text from UserManager and for type 2
 * holds eight VipOptionHolder tiles. Tapping a tile stores its index in selectedIndex and calls
 * updateDescription, which reformats the description and rebinds the list so the highlight moves.
 * submitPay maps selectedIndex to a pay type for VipDataHelper.queryVipOrder, and onEvent handles
 * the follow-up event codes, hiding the loading overlay that submitPay showed.
 */
package com.telnelor.pixelart.activities;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.telnelor.pixelart.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnelor.jsondata.VipPayData;

import account.UserManager;

import app.pixelart.panels.VipDataHelper;

import app.util.ViewUtils;

import analytics.Analytics;

import recycler.BaseRecyclerAdapter;

import java.util.ArrayList;

public class MyVipActivity extends BaseActivity {
   public TextView descriptionView;
   public RecyclerView recyclerView;
   public VipAdapter adapter;
   public ArrayList<VipItem> items = new ArrayList<>();
   /**
    * Kept from the last event 81 that carried data; event 84 passes it to
    * VipDataHelper.reportVipPayment.
    */
   public VipPayData payData;
   /**
    * Loaded in onCreate; updateDescription fills it with the description of the selected option.
    */
   public String descriptionFormat;
   /**
    * An option index from 0 to 7, starting at 2 so that option is preselected. getDescription,
    * bind and submitPay all key off it.
    */
   public int selectedIndex = 2;

   public MyVipActivity() {
   }

   /**
    * Needs descriptionFormat, descriptionView and adapter, which are all set in onCreate.
    * notifyDataSetChanged makes bind rerun, so setSelected is recomputed from the new index.
    */
   public void updateDescription() {
      ViewUtils.setText(this.descriptionView, String.format(this.descriptionFormat, this.getDescription(this.selectedIndex)));
      this.adapter.notifyDataSetChanged();
   }

   @Override
   public void onEvent(int code, Object data) {
      super.onEvent(code, data);
      // Code 32 only rebinds the list, if the adapter exists yet; every other code goes through
      // the switch.
      if (code != 32) {
         // Payment order results
         switch(code) {
            case 81:
               // A null payload only hides the overlay. Otherwise the data is stored and handed to
               // onVipPaid, and the overlay stays up.
               if (data == null) {
                  this.hideLoadingOverlay();
                  return;
               }

               this.payData = (VipPayData)data;
               VipDataHelper.onVipPaid(this, this.payData);
               return;
            case 82:
               Analytics.logEvent("system", "click_pay_order_fail");
               this.showToast(2131887013);
               break;
            // Code 83 only logs and returns, so the overlay is left as it is.
            case 83:
               Analytics.logEvent("system", "click_pay_order_true");
               return;
            case 84:
               VipDataHelper.reportVipPayment(this.payData);
               break;
            // Unknown codes are ignored and leave the overlay untouched.
            default:
               return;
         }

         // Reached only through the break after code 82 or 84.
         this.hideLoadingOverlay();
      } else {
         if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
         }
      }

   }

   public String getTitle(int index) {
      // Maps an option index from 0 to 7 to a string resource. Any other index returns an empty
      // string instead of calling getString.
      int stringRes = 0;
      switch(index) {
         case 0:
            stringRes = 2131886247;
            break;
         case 1:
            stringRes = 2131886250;
            break;
         case 2:
            stringRes = 2131886253;
            break;
         case 3:
            stringRes = 2131886244;
            break;
         case 4:
            stringRes = 2131886263;
            break;
         case 5:
            stringRes = 2131886266;
            break;
         case 6:
            stringRes = 2131886269;
            break;
         case 7:
            stringRes = 2131886261;
            break;
         default:
            return "";
      }

      return this.getString(stringRes);
   }

   public String getDescription(int index) {
      // Uses the same index range as getTitle with a parallel table. It feeds both the description
      // line and the option tiles.
      int stringRes = 0;
      switch(index) {
         case 0:
            stringRes = 2131886246;
            break;
         case 1:
            stringRes = 2131886249;
            break;
         case 2:
            stringRes = 2131886252;
            break;
         case 3:
            stringRes = 2131886243;
            break;
         case 4:
            stringRes = 2131886262;
            break;
         case 5:
            stringRes = 2131886265;
            break;
         case 6:
            stringRes = 2131886268;
            break;
         case 7:
            stringRes = 2131886260;
            break;
         default:
            return "";
      }

      return this.getString(stringRes);
   }

   public void initItems() {
      // Types must match the view types VipAdapter and VipViewHolder handle. Adding 1 then 2 puts
      // the type-1 row above the option grid.
      this.items.add(new VipItem(1));
      this.items.add(new VipItem(2));
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Items are added before the adapter is built over the same list, so the first layout
      // already has both rows.
      this.initItems();
      this.setContentView(2131492894);
      this.descriptionFormat = this.getString(2131886134);
      this.recyclerView = (RecyclerView)this.findViewById(2131296959);
      this.adapter = new VipAdapter(this, this.items);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      layoutManager.setOrientation(RecyclerView.VERTICAL);
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.setAdapter(this.adapter);
      this.descriptionView = (TextView)this.findViewById(2131296703);
      View submitButton = this.findViewById(2131297054);
      submitButton.setOnClickListener(this::submitPay);
      this.setActionBarTitleRes(2131886297);
      // Runs last because it needs adapter, descriptionView and descriptionFormat.
      this.updateDescription();
   }

   public void submitPay(View view) {
      Log.d("MyVipActivity", "submitPay--------------");
      // Nothing happens when checkLoginWithDefaultMessage returns false.
      if (this.checkLoginWithDefaultMessage()) {
         Log.d("MyVipActivity", "buyItemIndex:" + this.selectedIndex);
         int payType = 1;
         // Pay types skip 5 to 9. Indices 0–3 map to 1–4 and indices 4–7 map to 10–13; for
         // example, the default index 2 sends pay type 3 and index 5 sends 11.
         switch(this.selectedIndex) {
            case 0:
               payType = 1;
               break;
            case 1:
               payType = 2;
               break;
            case 2:
               payType = 3;
               break;
            case 3:
               payType = 4;
               break;
            case 4:
               payType = 10;
               break;
            case 5:
               payType = 11;
               break;
            case 6:
               payType = 12;
               break;
            case 7:
               payType = 13;
               break;
            // An index outside 0–7 returns before logging or showing the overlay.
            default:
               return;
         }

         Analytics.logEvent("system", "click_pay_type_" + payType);
         // The overlay stays until onEvent hides it for code 81 with null data, 82 or 84.
         this.showLoadingOverlay();
         VipDataHelper.queryVipOrder(this, payType);
      }
   }

   /**
    * Builds one row according to viewType. Fields that the row's type does not use stay null, so
    * bind must branch on the same type.
    */
   public class VipViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
      public TextView titleView;
      public TextView priceView;
      public TextView expiryView;
      public TextView subtitleView;
      public TextView bonusView;
      public TextView hintView;
      public TextView contactButton;
      public MyVipActivity.VipOptionHolder[] options;
      public int viewType;

      public VipViewHolder(@NonNull View view, int viewType) {
         super(view);
         this.viewType = viewType;
         if (viewType != 1) {
            if (viewType == 2) {
               TextView labelView = (TextView)view.findViewById(2131296457);
               // The slot number in this array is the option index compared with selectedIndex.
               // Each slot's view is looked up by its own id.
               this.options = new MyVipActivity.VipOptionHolder[8];
               this.options[0] = new MyVipActivity.VipOptionHolder(view.findViewById(2131296446));
               // Option 0 keeps the space of its original-price view but hides it, while options 5
               // to 7 drop that view from the layout with GONE.
               ViewUtils.setVisibility(this.options[0].originalPriceView, View.INVISIBLE);
               this.options[1] = new MyVipActivity.VipOptionHolder(view.findViewById(2131296447));
               this.options[2] = new MyVipActivity.VipOptionHolder(view.findViewById(2131296448));
               this.options[3] = new MyVipActivity.VipOptionHolder(view.findViewById(2131296449));
               this.options[4] = new MyVipActivity.VipOptionHolder(view.findViewById(2131296452));
               this.options[5] = new MyVipActivity.VipOptionHolder(view.findViewById(2131296450));
               this.options[6] = new MyVipActivity.VipOptionHolder(view.findViewById(2131296451));
               this.options[7] = new MyVipActivity.VipOptionHolder(view.findViewById(2131296453));
               // The whole tile for option 4 is hidden, so it cannot be tapped from this screen.
               this.options[4].hide();
               ViewUtils.setVisibility(this.options[5].originalPriceView, View.GONE);
               ViewUtils.setVisibility(this.options[6].originalPriceView, View.GONE);
               ViewUtils.setVisibility(this.options[7].originalPriceView, View.GONE);
               this.contactButton = (TextView)view.findViewById(2131296417);
               // Only the option-grid row has a contact button.
               this.contactButton.setOnClickListener(this::onContactClick);
            }
         } else {
            this.titleView = (TextView)view.findViewById(R.id.title);
            this.subtitleView = (TextView)view.findViewById(2131296549);
            this.bonusView = (TextView)view.findViewById(2131296706);
            this.expiryView = (TextView)view.findViewById(2131296883);
            this.hintView = (TextView)view.findViewById(2131296710);
            this.priceView = (TextView)view.findViewById(2131296968);
            // The type-1 row starts with these four views gone and never makes them visible again
            // here, although bind still sets their text.
            this.hintView.setVisibility(View.GONE);
            this.priceView.setVisibility(View.GONE);
            this.bonusView.setVisibility(View.GONE);
            this.expiryView.setVisibility(View.GONE);
         }

      }

      @Override
      public void bind(int position) {
         super.bind(position);
         int type = this.viewType;
         if (type != 1) {
            if (type == 2) {
               this.options[1].titleView.setText(2131886251);
               this.options[1].originalPriceView.setText(MyVipActivity.this.getTitle(1));
               this.options[1].priceView.setText(MyVipActivity.this.getDescription(1));
               this.options[1].index = 1;
               this.options[2].titleView.setText(2131886254);
               this.options[2].originalPriceView.setText(MyVipActivity.this.getTitle(2));
               this.options[2].priceView.setText(MyVipActivity.this.getDescription(2));
               this.options[2].index = 2;
               this.options[3].titleView.setText(2131886245);
               this.options[3].originalPriceView.setText(MyVipActivity.this.getTitle(3));
               this.options[3].priceView.setText(MyVipActivity.this.getDescription(3));
               this.options[3].index = 3;
               this.options[0].titleView.setText(2131886248);
               this.options[0].originalPriceView.setText(MyVipActivity.this.getTitle(0));
               this.options[0].priceView.setText(MyVipActivity.this.getDescription(0));
               this.options[0].index = 0;
               this.bindOption(5, 2131886995);
               this.bindOption(6, 2131886996);
               this.bindOption(7, 2131886994);

               // Covers all eight slots, including hidden option 4, so only the tile whose slot
               // equals selectedIndex is marked selected.
               for(int index = 0; index < this.options.length; ++index) {
                  this.options[index].setSelected(index == MyVipActivity.this.selectedIndex);
               }
            }
         } else {
            this.titleView.setText(2131886327);
            this.subtitleView.setText(2131886326);
            this.bonusView.setText(2131886297);
            this.expiryView.setText(UserManager.instance.getExpiryText());
            this.hintView.setText(2131886301);
            this.priceView.setText(UserManager.instance.getPriceText());
         }

      }

      public void onContactClick(View view) {
         BaseActivity.startActivity(MyVipActivity.this, VipContactsActivity.class);
      }

      /**
       * Binds the same fields as the inline blocks for options 0 to 3, and also hides the tag
       * view. It is used for options 5 to 7.
       */
      public void bindOption(int index, int titleRes) {
         this.options[index].titleView.setText(titleRes);
         this.options[index].originalPriceView.setText(MyVipActivity.this.getTitle(index));
         this.options[index].priceView.setText(MyVipActivity.this.getDescription(index));
         this.options[index].index = index;
         ViewUtils.setVisibility(this.options[index].tagView, View.GONE);
      }
   }

   /**
    * One tappable option tile. index starts at 0 and only becomes meaningful once bind assigns it.
    */
   public class VipOptionHolder {
      public View itemView;
      public TextView titleView;
      public TextView originalPriceView;
      public TextView priceView;
      public TextView tagView;
      public int index;

      public VipOptionHolder(View view) {
         this.itemView = view;
         this.titleView = (TextView)view.findViewById(R.id.title);
         this.originalPriceView = (TextView)view.findViewById(2131297022);
         this.priceView = (TextView)view.findViewById(2131296568);
         this.tagView = (TextView)view.findViewById(2131297107);
         // Paint.setFlags replaces the whole flag set, so any flags the TextView had on this paint
         // are replaced by the strike-through flag alone.
         TextPaint paint = this.originalPriceView.getPaint();
         if (paint != null) {
            // Strike through the original price
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
         }

         // A tap writes this tile's index back to the activity through onSelect.
         view.setOnClickListener(this::onSelect);
      }

      public void onSelect(View view) {
         MyVipActivity.this.selectedIndex = this.index;
         MyVipActivity.this.updateDescription();
      }

      public void hide() {
         this.itemView.setVisibility(View.GONE);
      }

      public void setSelected(boolean selected) {
         this.itemView.setSelected(selected);
      }
   }

   public class VipAdapter extends BaseRecyclerAdapter<VipItem> {
      /**
       * Holds the same items list instance that the activity fills in initItems.
       */
      public VipAdapter(Context context, ArrayList list) {
         super(context, list);
      }

      @Override
      public BaseRecyclerAdapter.BaseViewHolder createViewHolder(View view, int viewType) {
         return MyVipActivity.this.new VipViewHolder(view, viewType);
      }

      @Override
      public int getItemLayoutRes(int viewType) {
         // Returns 0 for any type other than 1 or 2.
         switch(viewType) {
            case 1:
               return 2131492977;
            case 2:
               return 2131492975;
            default:
               return 0;
         }
      }

      @Override
      public int getItemViewType(int position) {
         // The row type is read straight from the item, so every VipItem.type must be one of the
         // handled values.
         VipItem item = this.getItem(position);
         return item.type;
      }
   }

   public class VipItem {
      public int type;

      public VipItem(int type) {
         this.type = type;
      }
   }
}
