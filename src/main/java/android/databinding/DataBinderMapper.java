package android.databinding;

import android.view.View;

import cn.hd.fast.datarecovery.databinding.AboutItemBinding;
import cn.hd.fast.datarecovery.databinding.ActivityAdBinding;
import cn.hd.fast.datarecovery.databinding.ActivityBindMobileBinding;
import cn.hd.fast.datarecovery.databinding.ActivityCheckoutBinding;
import cn.hd.fast.datarecovery.databinding.ActivityHelpWebBinding;
import cn.hd.fast.datarecovery.databinding.ActivityMainBinding;
import cn.hd.fast.datarecovery.databinding.ActivityPhotoRecoverBinding;
import cn.hd.fast.datarecovery.databinding.ActivityRecordsBinding;
import cn.hd.fast.datarecovery.databinding.ActivityRecoverBinding;
import cn.hd.fast.datarecovery.databinding.ActivityScanResultBinding;
import cn.hd.fast.datarecovery.databinding.ActivityWebBinding;
import cn.hd.fast.datarecovery.databinding.BuyScheme1Binding;
import cn.hd.fast.datarecovery.databinding.BuyScheme2Binding;
import cn.hd.fast.datarecovery.databinding.CallItemBinding;
import cn.hd.fast.datarecovery.databinding.ContactItemBinding;
import cn.hd.fast.datarecovery.databinding.DialogScanStopBinding;
import cn.hd.fast.datarecovery.databinding.FragmentChoseOfficeTypeBinding;
import cn.hd.fast.datarecovery.databinding.FragmentPurchaseTipBinding;
import cn.hd.fast.datarecovery.databinding.FragmentRootDialogBinding;
import cn.hd.fast.datarecovery.databinding.FragmentScanResultTipBinding;
import cn.hd.fast.datarecovery.databinding.FragmentScanResultTipForVideoBinding;
import cn.hd.fast.datarecovery.databinding.MainItemBinding;
import cn.hd.fast.datarecovery.databinding.OfficeItemBinding;
import cn.hd.fast.datarecovery.databinding.PhotoItemBinding;
import cn.hd.fast.datarecovery.databinding.PhotoItemShowBinding;
import cn.hd.fast.datarecovery.databinding.PhotoViewItemBinding;
import cn.hd.fast.datarecovery.databinding.VideoItemBinding;
import cn.hd.fast.datarecovery.databinding.WifiItemBinding;
import cn.hd.recoverlibary.databinding.HeaderBinding;
import cn.hd.recoverlibary.databinding.HeaderWithBackButtonAndTextBinding;
import cn.hd.recoverlibary.databinding.HeaderWithBackButtonBinding;
import cn.hd.recoverlibary.databinding.MyDialogBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
  }

  /**
   * Binds an already inflated root view to the binding class for layoutId. bindingComponent is
   * passed through unchanged to bind. The view is expected to be the root of that exact layout.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels must be compile-time constants. Ids from both the app and library R classes
    // appear here, so both must expose constant fields at this point. Two layouts resolving to the
    // same id would not compile.
    switch(layoutId) {
          case  cn.hd.fast.datarecovery.R.layout.about_item:
              return AboutItemBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.activity_ad:
              return ActivityAdBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.activity_bind_mobile:
              return ActivityBindMobileBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.activity_checkout:
              return ActivityCheckoutBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.activity_help_web:
              return ActivityHelpWebBinding.bind(view, bindingComponent);
          // This id comes from the library's R class, while the binding class used for it is in
          // the app package. Both names must resolve to the same layout id.
          case  cn.hd.recoverlibary.R.layout.activity_main:
              return ActivityMainBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.activity_photo_recover:
              return ActivityPhotoRecoverBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.activity_records:
              return ActivityRecordsBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.activity_recover:
              return ActivityRecoverBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.activity_scan_result:
              return ActivityScanResultBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.activity_web:
              return ActivityWebBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.buy_scheme_1:
              return BuyScheme1Binding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.buy_scheme_2:
              return BuyScheme2Binding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.call_item:
              return CallItemBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.contact_item:
              return ContactItemBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.dialog_scan_stop:
              return DialogScanStopBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.fragment_chose_office_type:
              return FragmentChoseOfficeTypeBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.fragment_purchase_tip:
              return FragmentPurchaseTipBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.fragment_root_dialog:
              return FragmentRootDialogBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.fragment_scan_result_tip:
              return FragmentScanResultTipBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.fragment_scan_result_tip_for_video:
              return FragmentScanResultTipForVideoBinding.bind(view, bindingComponent);
          // The header layouts and my_dialog also take their ids from the library R class. Moving
          // one of these layouts between modules means changing its case here and in getLayoutId.
          case  cn.hd.recoverlibary.R.layout.header:
              return HeaderBinding.bind(view, bindingComponent);
          case  cn.hd.recoverlibary.R.layout.header_with_back_button:
              return HeaderWithBackButtonBinding.bind(view, bindingComponent);
          case  cn.hd.recoverlibary.R.layout.header_with_back_button_and_text:
              return HeaderWithBackButtonAndTextBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.main_item:
              return MainItemBinding.bind(view, bindingComponent);
          case  cn.hd.recoverlibary.R.layout.my_dialog:
              return MyDialogBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.office_item:
              return OfficeItemBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.photo_item:
              return PhotoItemBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.photo_item_show:
              return PhotoItemShowBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.photo_view_item:
              return PhotoViewItemBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.video_item:
              return VideoItemBinding.bind(view, bindingComponent);
          case  cn.hd.fast.datarecovery.R.layout.wifi_item:
              return WifiItemBinding.bind(view, bindingComponent);
      }
    // Reached for any layout id without a binding class. Callers get null, not an exception, and
    // must check for it.
    return null;
  }

  /**
   * Every case here binds a single root view, so this overload for several root views always
   * returns null.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
  }

  /**
   * Maps a root view tag of the form "layout/<layout name>_0" to that layout's resource id. A null
   * tag, or any tag not listed here, returns 0, which callers read as "no binding layout".
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      // 0 here means the same as an unknown tag, so callers cannot tell a null tag from an
      // unmatched one.
      return 0;
    }
    // Match on the tag's hash first, then confirm with equals.
    final int code = tag.hashCode();
    // Each case constant is the String hashCode of the exact tag checked inside it. Renaming a tag
    // without recomputing its constant sends it to the default path, which returns 0. Different
    // strings can share a hash, so the equals check is needed: it stops a colliding tag from
    // getting the wrong layout. Two tags with the same hash would have to share one case block,
    // because duplicate case labels do not compile.
    switch(code) {
      case -1854660577: {
        // The "_0" suffix is part of the tag text, so the match is exact. A tag with a different
        // suffix misses here and yields 0.
        if(tag.equals("layout/activity_ad_0")) {
          return cn.hd.fast.datarecovery.R.layout.activity_ad;
        }
        break;
      }
      case -1936933915: {
        if(tag.equals("layout/main_item_0")) {
          return cn.hd.fast.datarecovery.R.layout.main_item;
        }
        break;
      }
      case -915378110: {
        if(tag.equals("layout/activity_checkout_0")) {
          return cn.hd.fast.datarecovery.R.layout.activity_checkout;
        }
        break;
      }
      case 298420317: {
        if(tag.equals("layout/activity_photo_recover_0")) {
          return cn.hd.fast.datarecovery.R.layout.activity_photo_recover;
        }
        break;
      }
      case -1683632953: {
        if(tag.equals("layout/header_with_back_button_and_text_0")) {
          return cn.hd.recoverlibary.R.layout.header_with_back_button_and_text;
        }
        break;
      }
      case 1155178578: {
        if(tag.equals("layout/activity_help_web_0")) {
          return cn.hd.fast.datarecovery.R.layout.activity_help_web;
        }
        break;
      }
      case -791926648: {
        if(tag.equals("layout/fragment_scan_result_tip_for_video_0")) {
          return cn.hd.fast.datarecovery.R.layout.fragment_scan_result_tip_for_video;
        }
        break;
      }
      case 141573096: {
        if(tag.equals("layout/photo_item_show_0")) {
          return cn.hd.fast.datarecovery.R.layout.photo_item_show;
        }
        break;
      }
      case -1639551398: {
        if(tag.equals("layout/activity_web_0")) {
          return cn.hd.fast.datarecovery.R.layout.activity_web;
        }
        break;
      }
      case 1740138939: {
        if(tag.equals("layout/about_item_0")) {
          return cn.hd.fast.datarecovery.R.layout.about_item;
        }
        break;
      }
      case 1354182925: {
        if(tag.equals("layout/video_item_0")) {
          return cn.hd.fast.datarecovery.R.layout.video_item;
        }
        break;
      }
      case -1465338976: {
        if(tag.equals("layout/call_item_0")) {
          return cn.hd.fast.datarecovery.R.layout.call_item;
        }
        break;
      }
      case -172781432: {
        if(tag.equals("layout/contact_item_0")) {
          return cn.hd.fast.datarecovery.R.layout.contact_item;
        }
        break;
      }
      case 390407852: {
        if(tag.equals("layout/photo_view_item_0")) {
          return cn.hd.fast.datarecovery.R.layout.photo_view_item;
        }
        break;
      }
      case -1518656223: {
        if(tag.equals("layout/fragment_chose_office_type_0")) {
          return cn.hd.fast.datarecovery.R.layout.fragment_chose_office_type;
        }
        break;
      }
      case 1522861735: {
        if(tag.equals("layout/buy_scheme_2_0")) {
          return cn.hd.fast.datarecovery.R.layout.buy_scheme_2;
        }
        break;
      }
      case 999559945: {
        if(tag.equals("layout/wifi_item_0")) {
          return cn.hd.fast.datarecovery.R.layout.wifi_item;
        }
        break;
      }
      case 2106732226: {
        if(tag.equals("layout/office_item_0")) {
          return cn.hd.fast.datarecovery.R.layout.office_item;
        }
        break;
      }
      case 1522860774: {
        if(tag.equals("layout/buy_scheme_1_0")) {
          return cn.hd.fast.datarecovery.R.layout.buy_scheme_1;
        }
        break;
      }
      case -558926614: {
        if(tag.equals("layout/activity_bind_mobile_0")) {
          return cn.hd.fast.datarecovery.R.layout.activity_bind_mobile;
        }
        break;
      }
      case 1921060674: {
        if(tag.equals("layout/fragment_scan_result_tip_0")) {
          return cn.hd.fast.datarecovery.R.layout.fragment_scan_result_tip;
        }
        break;
      }
      case 1131598915: {
        if(tag.equals("layout/header_0")) {
          return cn.hd.recoverlibary.R.layout.header;
        }
        break;
      }
      case 1131087500: {
        if(tag.equals("layout/fragment_root_dialog_0")) {
          return cn.hd.fast.datarecovery.R.layout.fragment_root_dialog;
        }
        break;
      }
      case -1202885181: {
        if(tag.equals("layout/dialog_scan_stop_0")) {
          return cn.hd.fast.datarecovery.R.layout.dialog_scan_stop;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return cn.hd.recoverlibary.R.layout.activity_main;
        }
        break;
      }
      case -1662876473: {
        if(tag.equals("layout/my_dialog_0")) {
          return cn.hd.recoverlibary.R.layout.my_dialog;
        }
        break;
      }
      case -1127023754: {
        if(tag.equals("layout/photo_item_0")) {
          return cn.hd.fast.datarecovery.R.layout.photo_item;
        }
        break;
      }
      case -572583089: {
        if(tag.equals("layout/header_with_back_button_0")) {
          return cn.hd.recoverlibary.R.layout.header_with_back_button;
        }
        break;
      }
      case -1925490198: {
        if(tag.equals("layout/activity_recover_0")) {
          return cn.hd.fast.datarecovery.R.layout.activity_recover;
        }
        break;
      }
      case -1929213112: {
        if(tag.equals("layout/activity_records_0")) {
          return cn.hd.fast.datarecovery.R.layout.activity_records;
        }
        break;
      }
      case -680104264: {
        if(tag.equals("layout/fragment_purchase_tip_0")) {
          return cn.hd.fast.datarecovery.R.layout.fragment_purchase_tip;
        }
        break;
      }
      case -1769103515: {
        if(tag.equals("layout/activity_scan_result_0")) {
          return cn.hd.fast.datarecovery.R.layout.activity_scan_result;
        }
        break;
      }
    }
    // Returned when the hash matches no case, or when it matches but equals fails.
    return 0;
  }

  String convertBrIdToString(int id) {
    // Negative ids and ids at or past the array length return null rather than throwing. For
    // example, 23 gives null and 22 gives "wifi".
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // May hold "_all" for id 0, so a non-null result does not always name a single field.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holder class, so the key array is built only on the first id lookup.
   */
  private static class InnerBrLookup {
    /**
     * Position in this array is the id that convertBrIdToString receives. Inserting, removing or
     * reordering an entry shifts every later id to a different name. Entries are kept
     * alphabetical, with "_all" at index 0. With 23 entries, the valid ids are 0 to 22.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"bean"
      ,"call"
      ,"clickListener"
      ,"contact"
      ,"empty"
      ,"expandable"
      ,"isAllChecked"
      ,"isEmpty"
      ,"isSelected"
      ,"isShield"
      ,"isVIP"
      ,"item"
      ,"msg"
      ,"officeBean"
      ,"onClickListener"
      ,"orderInfo"
      ,"recoverMode"
      ,"rightButtonText"
      ,"scan"
      ,"title"
      ,"vipImg"
      ,"wifi"};
  }
}
