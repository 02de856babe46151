/*
 * Orders name-value pairs by name with case-sensitive String.compareTo, so "Z" precedes "a". Equal
 * names keep their insertion order under Collections.sort, and the constructor argument is
 * ignored.
 */
package com.beltato.supersdk.request;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class OAuthParamNameComparator implements Comparator
{
	OAuthParamNameComparator(BaseRequest paramBaseRequest)
	{
	}

	@Override
	public final int compare(Object paramObject1, Object paramObject2)
	{
		NameValuePair localNameValuePair1 = (NameValuePair)paramObject1;
		NameValuePair localNameValuePair2 = (NameValuePair)paramObject2;
		return localNameValuePair1.getName().compareTo(localNameValuePair2.getName());
	}
}
