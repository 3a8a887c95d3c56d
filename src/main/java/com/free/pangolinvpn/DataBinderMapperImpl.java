/*
 * Turns a layout resource id plus its inflated root view into the matching generated binding
 * object. getDataBinder first maps the layout id to a local index from 1 to 16 through a static
 * table, then requires the root view's tag to equal the expected "layout/<name>_0" string before
 * constructing the binding class paired with that index. Unknown layout ids yield null rather than
 * an error, while a known id with a missing or wrong tag throws. The multi-view variant only
 * checks the tag and builds nothing, and collectDependencies names two further mappers from other
 * packages.
 */
package com.free.pangolinvpn;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.free.pangolinvpn.binding.AboutUsBindingImpl;
import com.free.pangolinvpn.binding.AppGridBindingImpl;
import com.free.pangolinvpn.binding.AppSwitchBindingImpl;
import com.free.pangolinvpn.binding.FaqBinding;
import com.free.pangolinvpn.binding.GridFragmentBindingImpl;
import com.free.pangolinvpn.binding.PayBinding;
import com.free.pangolinvpn.binding.PrivacyPolicyBinding;
import com.free.pangolinvpn.binding.PrivacyStatementBinding;
import com.free.pangolinvpn.binding.PypoItemBindingImpl;
import com.free.pangolinvpn.binding.SelectAppsBinding;
import com.free.pangolinvpn.binding.SelectServerBinding;
import com.free.pangolinvpn.binding.SettingBinding;
import com.free.pangolinvpn.binding.SharingBinding;
import com.free.pangolinvpn.binding.SplashBinding;
import com.free.pangolinvpn.binding.TextItemBindingImpl;
import com.free.pangolinvpn.binding.WelcomeBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values the local index used by the switch below. SparseIntArray.get
   * returns 0 for a missing key, so 0 is never used as an index and both lookups test for a value
   * above 0; the capacity of 16 fits the sixteen entries.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(16);

  static {
    // Filled once at class load; each index here must match its case in getDataBinder, so a new
    // layout needs both a put here and a case there.
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_about_us, 1);
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_app_using_vpn, 2);
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_banner_test, 3);
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_faq, 4);
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_pay, 5);
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_privacy_policy, 6);
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_privacy_statement, 7);
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_select_apps, 8);
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_select_server, 9);
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_setting, 10);
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_sharing, 11);
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_splash, 12);
    layoutIds.put(com.free.pangolinvpn.R.layout.activity_welcome, 13);
    layoutIds.put(com.free.pangolinvpn.R.layout.fragment_auto_protect_app, 14);
    layoutIds.put(com.free.pangolinvpn.R.layout.fragment_purchase, 15);
    layoutIds.put(com.free.pangolinvpn.R.layout.fragment_welcome, 16);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: an id absent from the table gives 0, skips the whole block and falls through to the
    // null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout an untagged root is an error, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name with prefix layout/ and suffix _0, and
      // constructs the binding class paired with it; any other tag throws IllegalArgumentException
      // naming the layout and the received tag. For example, activity_pay maps to 5, and only the
      // tag "layout/activity_pay_0" yields a PayBinding.
      switch(localizedLayoutId) {
        case 1: {
          if ("layout/activity_about_us_0".equals(tag)) {
            return new AboutUsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_app_using_vpn_0".equals(tag)) {
            // The pairing of layout and binding class is fixed by this switch, not by the names:
            // here activity_app_using_vpn builds AppSwitchBindingImpl, and cases 3, 14, 15 and 16
            // likewise pair layouts with differently named classes.
            return new AppSwitchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_using_vpn is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/activity_banner_test_0".equals(tag)) {
            return new AppGridBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_banner_test is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/activity_faq_0".equals(tag)) {
            return new FaqBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new PayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/activity_privacy_policy_0".equals(tag)) {
            return new PrivacyPolicyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/activity_privacy_statement_0".equals(tag)) {
            return new PrivacyStatementBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_statement is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/activity_select_apps_0".equals(tag)) {
            return new SelectAppsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_apps is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/activity_select_server_0".equals(tag)) {
            return new SelectServerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_server is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new SettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/activity_sharing_0".equals(tag)) {
            return new SharingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sharing is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new SplashBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new WelcomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/fragment_auto_protect_app_0".equals(tag)) {
            return new GridFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auto_protect_app is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/fragment_purchase_0".equals(tag)) {
            return new TextItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_purchase is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new PypoItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a known layout; since no case builds a
      // binding here, every path that does not throw returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh instance of each mapper is built on every call; the capacity of 2 fits the two
    // entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elviro.DataBinderMapperImpl());
    return result;
  }
}
