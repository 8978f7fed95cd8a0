/*
 * Holds typed references to the menu screen's cards, list, title, action button and banner ad
 * view, with one bindable view-model slot. A concrete subclass passes the views in constructor
 * order and implements setViewModel.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovex.story_video_downloader.inhouseads.InHouseBannerAdsView;
import com.jalrovex.story_video_downloader.view.viewmodel.BaseViewModel;

public abstract class FragmentMenuBinding extends ViewDataBinding {
  public final CardView firstCard;

  public final CardView secondCard;

  public final Button actionButton;

  public final RecyclerView menuList;

  public final TextView titleText;

  public final InHouseBannerAdsView bannerAdsView;

  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * Parameter order differs from the field declarations. Swapping two arguments of the same type,
   * such as the two cards, would still compile and mis-wire them.
   */
  public FragmentMenuBinding(Object _bindingComponent, View _root,
      InHouseBannerAdsView bannerAdsView, CardView firstCard, RecyclerView menuList,
      CardView secondCard, TextView titleText, Button actionButton) {
    super(_bindingComponent, _root, 1);
    this.bannerAdsView = bannerAdsView;
    this.firstCard = firstCard;
    this.menuList = menuList;
    this.secondCard = secondCard;
    this.titleText = titleText;
    this.actionButton = actionButton;
  }

  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(BaseViewModel viewModel);
}
