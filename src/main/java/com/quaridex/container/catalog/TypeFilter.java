/*
 * Keeps catalog items whose content type is exactly the given type, demo and full alike.
 */
package com.quaridex.container.catalog;

final class TypeFilter extends Filter<CatalogItem>
{
	final DictionaryInfo owner;
	final ContentType type;

	TypeFilter(DictionaryInfo owner, ContentType t)
	{
		this.owner = owner;
		this.type = t;
	}

	@Override
	public final boolean accepts(CatalogItem fi)
	{
		return fi.getType() == type;
	}
}
