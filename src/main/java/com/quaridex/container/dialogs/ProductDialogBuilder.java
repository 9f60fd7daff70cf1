/*
 * Builds dialog arguments whose product ids come from DictionaryInfo objects, taking each one's
 * code. The inherited setter is blocked, so ids are set through setProducts or
 * setProductIdsDirect.
 */
package com.quaridex.container.dialogs;

import com.quaridex.container.catalog.DictionaryInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProductDialogBuilder extends ProductIdsDialogBuilder
{
	public final <T extends ProductDialogBuilder> T setProducts(final DictionaryInfo... infos)
	{
		// Null clears the ids. Otherwise the codes are kept in argument order, including any
		// duplicates.
		if (infos == null)
			super.setProductIds((Collection <String>)null);
		else
		{
			final List <String> ids = new ArrayList <String>(infos.length);
			
			for(final DictionaryInfo info : infos)
				ids.add(info.code);
			
			super.setProductIds(ids);
		}
			
		return (T)this;
	}
	
	/**
	 * Always throws, so callers must use setProducts or setProductIdsDirect; these reach the
	 * parent's setter through super and so bypass this override.
	 */
	@Override
	public final <T extends ProductIdsDialogBuilder> T setProductIds(Collection <String> productIds)
	{ throw new UnsupportedOperationException("use setProductIds otherwise"); }
	
	public final <T extends ProductDialogBuilder> T setProductIdsDirect(Collection <String> productIds)
	{ 
		super.setProductIds(productIds);
		
		return (T)this;
	}
}
