/*
 * Navigation actions that pass between screens in two ways: as an ordinal stored in a Bundle, or
 * as a process-wide pending pair of action and data. The pending slot is static and holds one
 * entry at a time. The setters overwrite it, isPending checks it without clearing it, and
 * takePending returns it once and then empties it.
 */
package com.quaridex.container;

import android.os.Bundle;
import android.util.Pair;

public enum NavigationAction{
  
  SELECT_PRODUCT,
  OPEN_PRODUCT_DESCRIPTION,
  INITIATE_BUY_PRODUCT,
  NOTIFICATION_NEWS,
  OPEN_PATH,
  OPEN_CROSS_REF,
  SHOW_DIALOG,
  OPEN_MANAGE;
  
  private final static String KEY_BUNDLE_PENDING = "KEY_BUNDLE_PENDING";
  
  private static Pair<NavigationAction, ?> pendingAction;
  
  public static Bundle writeToBundle(Bundle bundle, NavigationAction pending){ 
    if(bundle == null)
      bundle = new Bundle();
    bundle.putInt(KEY_BUNDLE_PENDING, pending.ordinal());
    return bundle;
  }
  
  @SuppressWarnings("unchecked")
  public static <T> Pair<NavigationAction, T> takePending(){
    Pair<NavigationAction, T> x = null;
    if(pendingAction != null){
      x = (Pair<NavigationAction, T>)pendingAction;
      pendingAction = null;
    }
    return x;
  }
  
  public static NavigationAction readFromBundle(Bundle bundle){
   
    try {
      // A missing key gives -1, which matches no ordinal, so the loop ends and null is returned.
      // An exception thrown here, such as from a null bundle, is swallowed and also gives null.
      int value = bundle.getInt(KEY_BUNDLE_PENDING, -1);
      for(NavigationAction typeEntry : NavigationAction.values())
        if(typeEntry.ordinal() == value)
          return typeEntry;   
    } catch (Exception e){
    }
    return null;
  }
  
  public static <T> void setPending(Pair<NavigationAction, ?> pending){
    NavigationAction.pendingAction = pending;
  }
  
  public static <T> void setPendingWithData(NavigationAction action, T data){
    NavigationAction.pendingAction = new Pair<NavigationAction, T>(action, data);
  }
  
  public static boolean isPending(NavigationAction... actions){
    if(pendingAction != null)
      for(NavigationAction a : actions)
        if(a == pendingAction.first)
          return true;
    return false;
  }
  
}
