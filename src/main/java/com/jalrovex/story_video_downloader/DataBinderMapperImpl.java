/*
 * Resolves data-binding objects for this app's layouts: a layout resource id is first mapped
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 21, and then the root view's tag
 * picks and checks the binding class to build. getLayoutId goes the other way, turning a tag
 * string into a layout resource id through InnerLayoutIdLookup. convertBrIdToString turns a
 * binding variable id into its name through InnerBrLookup. All three tables are static and filled
 * once when the class loads, so the tag strings, local numbers and resource ids must stay in step
 * with the switch in getDataBinder. collectDependencies returns three further mappers from
 * libraries the app uses.
 */
package com.jalrovex.story_video_downloader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrovex.story_video_downloader.databinding.ActivityAboutBindingImpl;
import com.jalrovex.story_video_downloader.databinding.ActivityBaseBindingImpl;
import com.jalrovex.story_video_downloader.databinding.ActivityHowToDownloadBindingImpl;
import com.jalrovex.story_video_downloader.databinding.ActivityQAndABindingImpl;
import com.jalrovex.story_video_downloader.databinding.ActivityVideoPlayerBindingImpl;
import com.jalrovex.story_video_downloader.databinding.DialogImageDownloaderLayoutBindingImpl;
import com.jalrovex.story_video_downloader.databinding.DialogRewardLayoutBindingImpl;
import com.jalrovex.story_video_downloader.databinding.DialogVideoDownloaderLayoutBindingImpl;
import com.jalrovex.story_video_downloader.databinding.DialogVideoFileLayoutBindingImpl;
import com.jalrovex.story_video_downloader.databinding.FragmentBrowserBindingImpl;
import com.jalrovex.story_video_downloader.databinding.FragmentGalleryBindingImpl;
import com.jalrovex.story_video_downloader.databinding.FragmentMenuBindingImpl;
import com.jalrovex.story_video_downloader.databinding.FragmentSearchBindingImpl;
import com.jalrovex.story_video_downloader.databinding.IntroTwoBindingImpl;
import com.jalrovex.story_video_downloader.databinding.ItemDialogVideoFormatLayoutBindingImpl;
import com.jalrovex.story_video_downloader.databinding.ItemHowToDownloadBindingImpl;
import com.jalrovex.story_video_downloader.databinding.ItemMenuBindingImpl;
import com.jalrovex.story_video_downloader.databinding.ItemVideoFileBindingImpl;
import com.jalrovex.story_video_downloader.databinding.ItemVideoFormatBindingImpl;
import com.jalrovex.story_video_downloader.databinding.QAndAChildItemBindingImpl;
import com.jalrovex.story_video_downloader.databinding.QAndAParentItemBindingImpl;
import com.potyvideo.library.AndExoPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields, since every lookup reads the static tables below, so any number of
 * instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout id is not one of this module's layouts.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYBASE = 2;

  private static final int LAYOUT_ACTIVITYHOWTODOWNLOAD = 3;

  private static final int LAYOUT_ACTIVITYQANDA = 4;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 5;

  private static final int LAYOUT_DIALOGIMAGEDOWNLOADERLAYOUT = 6;

  private static final int LAYOUT_DIALOGREWARDLAYOUT = 7;

  private static final int LAYOUT_DIALOGVIDEODOWNLOADERLAYOUT = 8;

  private static final int LAYOUT_DIALOGVIDEOFILELAYOUT = 9;

  private static final int LAYOUT_FRAGMENTBROWSER = 10;

  private static final int LAYOUT_FRAGMENTGALLERY = 11;

  private static final int LAYOUT_FRAGMENTMENU = 12;

  private static final int LAYOUT_FRAGMENTSEARCH = 13;

  private static final int LAYOUT_INTROTWO = 14;

  private static final int LAYOUT_ITEMDIALOGVIDEOFORMATLAYOUT = 15;

  private static final int LAYOUT_ITEMHOWTODOWNLOAD = 16;

  private static final int LAYOUT_ITEMMENU = 17;

  private static final int LAYOUT_ITEMVIDEOFILE = 18;

  private static final int LAYOUT_ITEMVIDEOFORMAT = 19;

  private static final int LAYOUT_QANDACHILDITEM = 20;

  private static final int LAYOUT_QANDAPARENTITEM = 21;

  /**
   * Keys are R.layout ids and values are the local numbers above; the capacity of 21 equals the
   * number of entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Adding a layout needs three things to agree: an entry here, a case in getDataBinder and a
    // tag in InnerLayoutIdLookup; without the entry here, getDataBinder returns null for that
    // layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base, LAYOUT_ACTIVITYBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_how_to_download, LAYOUT_ACTIVITYHOWTODOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_q_and_a, LAYOUT_ACTIVITYQANDA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_image_downloader_layout, LAYOUT_DIALOGIMAGEDOWNLOADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reward_layout, LAYOUT_DIALOGREWARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_downloader_layout, LAYOUT_DIALOGVIDEODOWNLOADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_file_layout, LAYOUT_DIALOGVIDEOFILELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browser, LAYOUT_FRAGMENTBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intro_two, LAYOUT_INTROTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_video_format_layout, LAYOUT_ITEMDIALOGVIDEOFORMATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_how_to_download, LAYOUT_ITEMHOWTODOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu, LAYOUT_ITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_file, LAYOUT_ITEMVIDEOFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_format, LAYOUT_ITEMVIDEOFORMAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.q_and_a_child_item, LAYOUT_QANDACHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.q_and_a_parent_item, LAYOUT_QANDAPARENTITEM);
  }

  /**
   * Builds the binding for a single-root layout. An unknown layout id returns null, a known id
   * whose root has no tag throws RuntimeException, and a tag other than the expected
   * "layout/<name>_0" throws IllegalArgumentException naming the layout and the tag received. For
   * example, R.layout.item_menu maps to 17, its root must carry "layout/item_menu_0", and an
   * ItemMenuBindingImpl is returned.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero marks a miss in the table; because local numbers start at 1, no real entry is mistaken
    // for one.
    if(localizedLayoutId > 0) {
      // The tag is compared with String.equals, so a tag that is not a String fails every check
      // and reaches the IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Most cases hand the view to the binding's own constructor; only activity_base,
        // activity_video_player and q_and_a_parent_item are assembled inline here.
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASE: {
          if ("layout/activity_base_0".equals(tag)) {
            // mapBindings walks the view tree into an array of 4 slots and places views by id
            // using sViewsWithIds; slot 0 is the root, and slots 1 to 3 are cast to the types the
            // constructor expects, so the slot order must match the layout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, ActivityBaseBindingImpl.sViewsWithIds);
            LinearLayout layout = (LinearLayout) bindings[1];
            BottomNavigationView navigationView = (BottomNavigationView) bindings[3];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            FrameLayout frameLayout = (FrameLayout) bindings[2];
            ActivityBaseBindingImpl binding = new ActivityBaseBindingImpl(component, view, layout, navigationView,
                rootLayout);
            // -1L has every bit set, so all expressions count as dirty and the first execution
            // binds all of them rather than only the ones that changed.
            binding.mDirtyFlags = -1L;
            // Clearing the root's tag removes the layout tag checked above; setRootTag then stores
            // this binding on the root view in its place.
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            // invalidateAll requests a rebind of every expression, so the bound values reach the
            // views once pending bindings run.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOWTODOWNLOAD: {
          if ("layout/activity_how_to_download_0".equals(tag)) {
            return new ActivityHowToDownloadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_how_to_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQANDA: {
          if ("layout/activity_q_and_a_0".equals(tag)) {
            return new ActivityQAndABindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_q_and_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAYER: {
          if ("layout/activity_video_player_0".equals(tag)) {
            // Only one slot is mapped, with no include or id table, so the array holds just the
            // root, which is the player view itself; for that reason the player view, not a
            // separate root layout, has its tag cleared below.
            AndExoPlayerView playerView = (AndExoPlayerView) ViewDataBinding.mapBindings(component, view, 1,
                null, null)[0];
            ActivityVideoPlayerBindingImpl binding = new ActivityVideoPlayerBindingImpl(component, view, playerView);
            // Same start-up steps as activity_base: mark all flags dirty, clear the layout tag,
            // attach the binding and request a full rebind.
            binding.mDirtyFlags = -1L;
            binding.videoPlayerView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIMAGEDOWNLOADERLAYOUT: {
          if ("layout/dialog_image_downloader_layout_0".equals(tag)) {
            return new DialogImageDownloaderLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_image_downloader_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREWARDLAYOUT: {
          if ("layout/dialog_reward_layout_0".equals(tag)) {
            return new DialogRewardLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_reward_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEODOWNLOADERLAYOUT: {
          if ("layout/dialog_video_downloader_layout_0".equals(tag)) {
            return new DialogVideoDownloaderLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_video_downloader_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEOFILELAYOUT: {
          if ("layout/dialog_video_file_layout_0".equals(tag)) {
            return new DialogVideoFileLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_video_file_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBROWSER: {
          if ("layout/fragment_browser_0".equals(tag)) {
            return new FragmentBrowserBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new FragmentMenuBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_INTROTWO: {
          if ("layout/intro_two_0".equals(tag)) {
            return new IntroTwoBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for intro_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGVIDEOFORMATLAYOUT: {
          if ("layout/item_dialog_video_format_layout_0".equals(tag)) {
            return new ItemDialogVideoFormatLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_dialog_video_format_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOWTODOWNLOAD: {
          if ("layout/item_how_to_download_0".equals(tag)) {
            return new ItemHowToDownloadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_how_to_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENU: {
          if ("layout/item_menu_0".equals(tag)) {
            return new ItemMenuBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOFILE: {
          if ("layout/item_video_file_0".equals(tag)) {
            return new ItemVideoFileBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_video_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOFORMAT: {
          if ("layout/item_video_format_0".equals(tag)) {
            return new ItemVideoFormatBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_video_format is invalid. Received: " + tag);
        }
        case  LAYOUT_QANDACHILDITEM: {
          if ("layout/q_and_a_child_item_0".equals(tag)) {
            return new QAndAChildItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for q_and_a_child_item is invalid. Received: " + tag);
        }
        case  LAYOUT_QANDAPARENTITEM: {
          if ("layout/q_and_a_parent_item_0".equals(tag)) {
            // Three slots hold the root LinearLayout at 0, the TextView at 1 and the ImageView at
            // 2; the constructor takes them in the order image, root, text, so indexes and
            // argument order are matched by hand.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
                QAndAParentItemBindingImpl.sViewsWithIds);
            ImageView imageView = (ImageView) bindings[2];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            TextView textView = (TextView) bindings[1];
            QAndAParentItemBindingImpl binding = new QAndAParentItemBindingImpl(component, view, imageView,
                rootLayout, textView);
            // Same start-up steps as the other inline cases, with the root LinearLayout losing its
            // layout tag.
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for q_and_a_parent_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table, because every local number from 1 to 21
    // has a case that either returns a binding or throws.
    return null;
  }

  /**
   * Handles a layout spread over several root views. A null or empty array returns null, and a
   * known layout id whose first view has no tag throws RuntimeException. In every other case the
   * result is null, so none of this module's layouts yields a binding through this path.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read for the tag; the remaining views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id. A null or unknown tag gives 0; for example,
   * "layout/fragment_menu_0" gives R.layout.fragment_menu, while "layout/fragment_menu_1" gives 0
   * because only the _0 tags are listed.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a missing key returns 0 rather than throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup; ids outside 0 to 20 return null. For example, 8 gives
   * "loading", 20 gives "viewModel" and 21 gives null.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding three mappers in a fixed order: the base-adapters
   * mapper first, then the player library's mapper, then the bindables mapper. The initial
   * capacity of 3 matches that count.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.potyvideo.library.DataBinderMapperImpl());
    result.add(new com.skydoves.bindables.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids 0 to 20 to their names, where 0 is "_all" and each of 1 to 20 names
   * one variable; convertBrIdToString reads it directly.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 21 equals the number of entries put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "browserUrl");
      sKeys.put(3, "data");
      sKeys.put(4, "dispatcher");
      sKeys.put(5, "format");
      sKeys.put(6, "hasError");
      sKeys.put(7, "howToAdapter");
      sKeys.put(8, "loading");
      sKeys.put(9, "moduleInitialized");
      sKeys.put(10, "moduleMessage");
      sKeys.put(11, "playerControllerViewModel");
      sKeys.put(12, "playingVideo");
      sKeys.put(13, "searchUrl");
      sKeys.put(14, "submitted");
      sKeys.put(15, "toast");
      sKeys.put(16, "video");
      sKeys.put(17, "videoInfo");
      sKeys.put(18, "videoUrl");
      sKeys.put(19, "videos");
      sKeys.put(20, "viewModel");
    }
  }

  /**
   * Each key is exactly the tag string that getDataBinder compares against, and each value is the
   * layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to a local number. A tag resolved here and
   * passed back to getDataBinder therefore lands on its matching case.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // A key is one of the tags checked in getDataBinder; changing one without the other makes
      // getLayoutId and getDataBinder disagree about the same layout.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_base_0", R.layout.activity_base);
      sKeys.put("layout/activity_how_to_download_0", R.layout.activity_how_to_download);
      sKeys.put("layout/activity_q_and_a_0", R.layout.activity_q_and_a);
      sKeys.put("layout/activity_video_player_0", R.layout.activity_video_player);
      sKeys.put("layout/dialog_image_downloader_layout_0", R.layout.dialog_image_downloader_layout);
      sKeys.put("layout/dialog_reward_layout_0", R.layout.dialog_reward_layout);
      sKeys.put("layout/dialog_video_downloader_layout_0", R.layout.dialog_video_downloader_layout);
      sKeys.put("layout/dialog_video_file_layout_0", R.layout.dialog_video_file_layout);
      sKeys.put("layout/fragment_browser_0", R.layout.fragment_browser);
      sKeys.put("layout/fragment_gallery_0", R.layout.fragment_gallery);
      sKeys.put("layout/fragment_menu_0", R.layout.fragment_menu);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/intro_two_0", R.layout.intro_two);
      sKeys.put("layout/item_dialog_video_format_layout_0", R.layout.item_dialog_video_format_layout);
      sKeys.put("layout/item_how_to_download_0", R.layout.item_how_to_download);
      sKeys.put("layout/item_menu_0", R.layout.item_menu);
      sKeys.put("layout/item_video_file_0", R.layout.item_video_file);
      sKeys.put("layout/item_video_format_0", R.layout.item_video_format);
      sKeys.put("layout/q_and_a_child_item_0", R.layout.q_and_a_child_item);
      sKeys.put("layout/q_and_a_parent_item_0", R.layout.q_and_a_parent_item);
    }
  }
}
