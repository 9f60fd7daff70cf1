/*
 * Drawer tree node that holds a type, group id, display text, position, a list of children and a
 * tag object. The child-adding methods also point each child's parent back at this node and return
 * this node, so calls can be chained. Constructors that get only a source object, or no text, take
 * the id and text from the type instead.
 */
package com.quaridex.container;

import java.util.ArrayList;
import java.util.Collection;

public final class DataItem {

  public final Integer groupId;

  public final DrawerType type;

  //Have to set parent appropriately
  public DataItem parent;

  public final CharSequence text;

  public final int position;
  
  ArrayList<DataItem> children;
  
  Object tag;
  
  public final DataItem addChild(DataItem item){
    this.children.add(item);
    item.parent = this;
    return this;
  }
  
  public final DataItem insertChild(int position, DataItem item){
    this.children.add(position, item);
    item.parent = this;
    return this;
  }
  
  public final DataItem setTag(Object tag){
    this.tag = tag;
    return this;
  }
  
  public final Object getTag(){
    return this.tag;
  }
  
  public final boolean hasChildren(){
    return this.children.size() > 0;
  }
  
  public final DataItem addChildren(Collection<DataItem> items){
    this.children.addAll(items);
    for(DataItem item : items)
      item.parent = this;
    return this;
  }
  
  public DataItem(DrawerType type, Integer groupId, CharSequence text, int position){
    this.type = type;
    this.groupId = groupId;
    this.text = text;
    this.children = new ArrayList<DataItem>();
    this.position = position;
  }
  
  public DataItem(DrawerType type, Integer groupId, CharSequence text){
    // A null text is replaced by the type's text for a null source. Position defaults to zero.
    this(type, groupId, text != null ? text : type.getTextFor((CharSequence)null), 0);
  }

  public DataItem(DrawerType type, Object source){
    this(type, type.getIdFor(source), type.getTextFor(source), 0);
    // The source is kept as the tag, which selection code compares against to find the current
    // product or filter.
    this.tag = source;
  }
  
  public DataItem(DrawerType type){
    this(type, (CharSequence)null);
  }
}
