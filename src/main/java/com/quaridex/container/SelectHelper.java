/*
 * Selects the drawer entry that matches the host activity's selected type, in four variants that
 * differ in how they look up the entry and what they do when it is missing. Each variant stores
 * the entry it finds in the drawer's selectedItem and passes it to the adapter, and clears
 * selectedItem when the host reports no type. A static set of expanded drawer types lasts beyond
 * any one drawer, so restoreExpanded can reopen those groups on a rebuilt drawer.
 */
package com.quaridex.container;

import android.util.Log;

import com.quaridex.container.catalog.CategoryManager;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductFilterType;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;

import java.util.HashSet;

public final class SelectHelper {
  
  // Drawer types whose groups are remembered as expanded
  final static HashSet<DrawerType> expandedTypes = new HashSet<DrawerType>();

  /**
   * Expansion is tracked by type, not by item, so all groups that share a type share one flag.
   */
  static void setExpanded(boolean expanded, DataItem item){
    if(expanded)
      expandedTypes.add(item.type);
    else
      expandedTypes.remove(item.type);
  }
 
  /**
   * Returns true only when a child item is found. SETTINGS, WISSENSWERTES, and
   * FIND_DICTIONARY_STATE without a play button still select their group but return false.
   */
  protected static boolean trySelect(NavDrawer d){
    DataItem child = null;
    DrawerType type = ((NavDrawerHost)d.activity).getSelectedType();

    if(type == null){
      d.selectedItem = null;
      return false;
    }
      
    switch(type) {
      case MY_DICTIONARIES:{
        int groupPosition = d.adapter.indexOfType(type);
        child = d.adapter.getGroupItem(groupPosition);
        }break;
      case MY_DICTIONARIES_PRODUCT:
      {
        final DictionaryInfo product = LaunchApplication.getCurrentProduct();
        int groupPosition = d.adapter.indexOfType(DrawerType.MY_DICTIONARIES);
        DataItem group = d.adapter.getGroupItem(groupPosition);
        // Finds the current product's entry by comparing it with each child's tag. If nothing
        // matches, child stays null and the method returns false.
        for(int c = 0, s = group.children.size(); c < s; c++)
          if(product.equals(group.children.get(c).tag)){
            int childPosition = c;
            child = d.adapter.getChildItem(groupPosition, childPosition);
            break;
          }

      }break;
      case FIND_DICTIONARY_STATE: 
        if(!BrandSpecs.getInstance().hasPlayButton()) {
          // The group gets selected and expanded, but there is no child item to report
          d.selectedItem = d.adapter.getGroupItem(d.adapter.indexOfType(DrawerType.FIND_DICTIONARY));
          d.adapter.selectItem(d.selectedItem);
          return false;
        }
      {
        ProductFilterType productState = CategoryManager.getInstance().getCategory();
        int groupPosition = d.adapter.indexOfType(DrawerType.FIND_DICTIONARY);
        DataItem group = d.adapter.getGroupItem(groupPosition);
        // Same tag match as above, keyed on the current category filter.
        for(int c = 0, s = group.children.size(); c < s; c++)
          if(productState.equals(group.children.get(c).tag)){
            int childPosition = c;
            child = d.adapter.getChildItem(groupPosition, childPosition);
            break;
          }
      }break;
      case SETTINGS:
      case WISSENSWERTES:
        d.selectedItem = d.adapter.getGroupItem(d.adapter.indexOfType(type));
        d.adapter.selectItem(d.selectedItem);
        return false;
        
      default:
        {
          child = d.adapter.findChildOfType(type);
        }
    }
    if(child != null) {
      d.selectedItem = child;
      d.adapter.selectItem(d.selectedItem);
    }else
      return false;
    return true;
  }
  
  public static boolean trySelectIfPresent(NavDrawer d){
    DataItem child = null;
    DrawerType type = ((NavDrawerHost)d.activity).getSelectedType();
    
    // Returns early unless a child of this type exists, so the group cases below run only when
    // such a child is present.
    if(type == null || d.adapter.findChildOfType(type) == null){
      d.selectedItem = null;
      return false;
    }

    switch(type){
      case MY_DICTIONARIES_PRODUCT:
      case MY_DICTIONARIES_MANAGE:{
        int groupPosition = d.adapter.indexOfType(type);
        child = d.adapter.getGroupItem(groupPosition);
      }break;
      default: {
        child = d.adapter.findChildOfType(type);
      }
    }
    
    if(child != null) {
      d.selectedItem = child;
      d.adapter.selectItem(d.selectedItem);
    }else
      return false;
    
    return true;
  }
  
  /**
   * HISTORY, FAVORITES and MY_DICTIONARIES_PRODUCT always select their group and return true.
   * Other types go through trySelect.
   */
  public static boolean trySelectWithFallback(NavDrawer d) {
    DrawerType type = ((NavDrawerHost)d.activity).getSelectedType();
    
    if(type == null){
      d.selectedItem = null;
      return false;
    }
    
    switch(type) {
      case HISTORY:
      case FAVORITES:
      case MY_DICTIONARIES_PRODUCT:
      {
        d.selectedItem = d.adapter.getGroupItem(d.adapter.indexOfType(type));
        d.adapter.selectItem(d.selectedItem);
        return true;
      }
      default:
        return trySelect(d);
      
    }
    
  }
  
  public static boolean trySelectOrLog(NavDrawer d){
    
    // Does nothing while the purchase dialog is showing, so selectedItem keeps its value.
    if(DialogUtils.isPurchasedDialogShown(d.activity))
      return false;
    
    DataItem child = null;
    DrawerType type = ((NavDrawerHost)d.activity).getSelectedType();
    
    if(type == null){
      d.selectedItem = null;
      return false;
    }

    try{
    switch(type){
      case MY_DICTIONARIES_PRODUCT:
      case INFO_NEWS:
      case MY_DICTIONARIES_MANAGE:{
        int groupPosition = d.adapter.indexOfType(type);
        // A missing group or child is raised as IllegalStateException. The catch below then logs
        // the type, activity and adapter and returns false, leaving selectedItem unchanged.
        if(groupPosition < 0)
          throw new IllegalStateException("Group position < 0");
        child = d.adapter.getGroupItem(groupPosition);
      } break;
      default: {
        child = d.adapter.findChildOfType(type);
        if(child == null)
          throw new IllegalStateException("ChildItem == null");
      } 
    }
    
    d.selectedItem = child;
    d.adapter.selectItem(d.selectedItem);

    } catch (IllegalStateException e){
      Log.e("shdd", "Select.trySelectOLDAE; type:"+type.toString()+" d.activity:"+d.activity.toString()+" d.adapter:"+d.adapter.toString());
      e.printStackTrace();
      return false;
    }
    return true;
  }

  static void restoreExpanded(NavDrawer d){
    for(DrawerType type : DrawerType.values())
      if(expandedTypes.contains(type)){
        int groupPosition = d.adapter.indexOfType(type);
        // Only group positions above zero are expanded, so a type whose group is at position 0 or
        // absent is skipped.
        if(groupPosition > 0)
          d.drawerList.expandGroup(groupPosition);
      }
  }
}
