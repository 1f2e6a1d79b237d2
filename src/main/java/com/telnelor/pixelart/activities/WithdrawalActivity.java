/*
 * Hosts a single fragment chosen by the integer extra "type", with the optional string extra
 * "data" passed to that fragment as its argument. launch and launchWithData build and start the
 * Intent. onCreate picks the fragment and the action bar setup, attaches the activity and the
 * argument, then calls showFragment, which adds the fragment if needed, hides the current primary
 * navigation fragment and makes the new one primary.
 */
package com.telnelor.pixelart.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.bank.BankExchangeFragment;
import app.bank.BaseFragment;
import app.bank.OrderDetailFragment;
import app.bank.SearchPixelsFragment;
import app.bank.UserDiscoverFragment;
import com.telnelor.pixelart.R;

public class WithdrawalActivity extends BaseActivity
{
    public static void launch(Context context, int type){
        launchWithData(context, type, null);
    }

    public static void launchWithData(Context context, int type, String data){
        Intent intent = new Intent(context, WithdrawalActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public int type;
    public String data;
    public BaseFragment fragment;

    /**
     * Committed with commitAllowingStateLoss, so it does not throw when called after the activity
     * state was saved, though the change may then be lost on restore.
     */
    public final void showFragment(BaseFragment targetFragment)
    {
        targetFragment.onActivityAttached(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Log.d("BaseActivity", "fragment - isAdded:" + targetFragment.isAdded());
        // An already added fragment is not added again, so showing it a second time does not
        // insert a duplicate.
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.page_content, targetFragment,
                    targetFragment.getTagName());
        }

        Fragment currentFragment = fragmentManager.getPrimaryNavigationFragment();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        transaction.show(targetFragment);

        transaction.setPrimaryNavigationFragment(targetFragment);

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        type = getIntent().getIntExtra("type", 0);
        data = getIntent().getStringExtra("data");
        setContentView(R.layout.activity_withdrawal);

        // Type 1 and any unlisted value, including the default 0, set the exchange title; type 2
        // keeps the default title and type 3 hides the action bar.
        if(type == 1){
            fragment = new OrderDetailFragment();
            setActionBarTitleRes(R.string.title_exchange);
        }else if(type == 2){
            fragment = new UserDiscoverFragment();
        }else if(type == 3){
            fragment = new SearchPixelsFragment();
            hideActionBar();
        } else {
            fragment = new BankExchangeFragment();
            setActionBarTitleRes(R.string.title_exchange);
        }

        fragment.setBaseActivity(this);
        fragment.setArgument(data);

        showFragment(fragment);
    }
}
