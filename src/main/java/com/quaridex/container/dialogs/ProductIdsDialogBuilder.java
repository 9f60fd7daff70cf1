/*
 * Extends message dialog arguments with a list of product ids and an extra text, and includes the
 * ids in the text hash.
 */
package com.quaridex.container.dialogs;

import java.util.ArrayList;
import java.util.Collection;

public class ProductIdsDialogBuilder extends MessageDialogBuilder
{
	protected ArrayList <String> productIds;
	
	String extraText;
	int extraTextRes;
	
	public <T extends ProductIdsDialogBuilder> T setProductIds(Collection <String> productIds)
	{
		// Copies into a new list so later changes to the caller's collection do not alter these
		// arguments; null is kept as null.
		this.productIds = (productIds == null) ? null : new ArrayList <String>(productIds);
		
		return (T)this;
	}
	
	public final <T extends ProductIdsDialogBuilder> T setExtraText(String extraText)
	{
		this.extraText = extraText;
		this.extraTextRes = 0;
		
		return (T)this;
	}
	
	/**
	 * Adds the product ids' hash times 31 to the parent hash; the extra text does not take part.
	 */
	@Override
	protected final int textHashCode()
	{ return super.textHashCode() + hashOrZero(productIds) * 0x1F; }
}
