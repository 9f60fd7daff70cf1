/*
 * Keeps items whose content type is in the given list and whose demo state equals flag; an empty
 * list accepts nothing.
 */
package com.quaridex.container.catalog;

import java.util.List;

final class TypeListFilter extends Filter<CatalogItem>
{
	final DictionaryInfo owner;
	final List types;
	final boolean flag;

	TypeListFilter(DictionaryInfo owner, List t, boolean flag)
	{
		this.owner = owner;
		this.types = t;
		this.flag = flag;
	}

	@Override
	public final boolean accepts(CatalogItem fi)
	{
		return types.contains(fi.getType()) && fi.isDemo() == flag;
	}
}
