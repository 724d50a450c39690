/*
 * Static helpers that turn JSON arrays from a response into form-model objects: a currency country
 * code for one column, a list of LookUpField entries, and a list of FormField pick-list entries.
 * Each method walks its array by index and reads keys with optString or JsonUtils.optStringValue.
 * None of them keeps state between calls, so they can be called in any order.
 */
package app.jobs2;

import api.response.JsonUtils;
import form.field.FormField;
import form.field.LookUpField;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class FieldParsers
{

	/**
	 * Scans the field objects in order and returns the currency_country_code of the first one
	 * whose column_name equals columnName. If that object lacks the key, optString yields an empty
	 * string. When nothing matches, including an empty array, the result is the four-letter string
	 * "null" rather than a Java null, so callers must compare against that text.
	 */
	public static final String getCurrencyCountryCode( JSONArray sectionDetailFields, String columnName )
	{
		Intrinsics.checkNotNullParameter( sectionDetailFields, "sectionDetailFields" );
		Intrinsics.checkNotNullParameter( columnName, "columnName" );
		int length = sectionDetailFields.length();
		for ( int i = 0; i < length; i++ )
		{
			JSONObject object = sectionDetailFields.optJSONObject( i );
			if ( Intrinsics.areEqual( object.optString( "column_name" ), columnName ) )
			{
				String countryCode = object.optString( "currency_country_code" );
				Intrinsics.checkNotNullExpressionValue( countryCode, "optString(...)" );
				return countryCode;
			}
		}
		return "null";
	}

	public static final List parseLookupValues( String portalId, String fieldId, int i, JSONArray valueArray )
	{
		Intrinsics.checkNotNullParameter( portalId, "portalId" );
		Intrinsics.checkNotNullParameter( fieldId, "fieldId" );
		Intrinsics.checkNotNullParameter( valueArray, "valueArray" );
		List lookUpFields = new ArrayList();

		for ( int index = 0; index < valueArray.length(); index++ )
		{
			JSONObject object = valueArray.optJSONObject( index );
			String lookUpId = object.optString( "lookup_id" );
			String referenceColumnId = object.optString( "reference_field_id" );
			String referenceRecordId = object.optString( "reference_job_id" );
			String tableRowId = object.optString( "table_row_id" );
			String lookUpColumnId = object.optString( "lookup_column_id" );
			Intrinsics.checkNotNull( object );
			String value = JsonUtils.optStringValue( object, "value" );
			String stringValue = JsonUtils.optStringValue( object, "display_value" );

			// The id used depends on the field type
			String columnId;
			// i selects which id becomes the LookUpField's column id. 17 and 20 take the value,
			// and 18 and 19 take reference_job_id. 21 joins table_row_id and lookup_column_id with
			// a colon, so row "7" and column "3" give "7:3". Any other number falls back to
			// lookup_id.
			switch ( i )
			{
			case 17:
			case 20:
				columnId = value;
				break;
			case 18:
			case 19:
				columnId = referenceRecordId;
				break;
			case 21:
				columnId = tableRowId + ":" + lookUpColumnId;
				break;

			default:
				columnId = lookUpId;
			}

			Intrinsics.checkNotNull( columnId );
			Intrinsics.checkNotNull( lookUpId );
			Intrinsics.checkNotNull( referenceColumnId );
			// index is the element's position in valueArray, so the entries keep the order the
			// response gave them.
			LookUpField lookUpField = new LookUpField( portalId, columnId, fieldId, stringValue, lookUpId, index, referenceColumnId );
			lookUpFields.add( lookUpField );
		}

		return lookUpFields;
	}


	/**
	 * Builds one FormField per pick-list object from its picklist_id, customfield_id, value text
	 * and a sequence number.
	 */
	public static final List parsePickLists( String portalId, JSONArray pickListArray )
	{
		Intrinsics.checkNotNullParameter( portalId, "portalId" );
		Intrinsics.checkNotNullParameter( pickListArray, "pickListArray" );
		List pickListValues = new ArrayList();

		for ( int index = 0; index < pickListArray.length(); index++ )
		{
			JSONObject object = pickListArray.optJSONObject( index );
			String columnIdRelated = object.optString( "customfield_id" );
			String bindId = object.optString( "picklist_id" );
			Intrinsics.checkNotNull( object );
			String columnName = JsonUtils.optStringValue( object, "value" );
			int sequenceNumber;
			// An explicit sequence wins over the array position. It is parsed with
			// Integer.parseInt, so a non-numeric sequence throws NumberFormatException out of this
			// method. Without the key, the third element gets sequence 2.
			if ( object.has( "sequence" ) )
			{
				String sequence = object.optString( "sequence" );
				Intrinsics.checkNotNullExpressionValue( sequence, "optString(...)" );
				sequenceNumber = Integer.parseInt( sequence );
			}
			else
			{
				sequenceNumber = index;
			}

			Intrinsics.checkNotNull( bindId );
			Intrinsics.checkNotNull( columnIdRelated );
			FormField pickListValue = new FormField( portalId, bindId, columnIdRelated, columnName, sequenceNumber );
			pickListValues.add( pickListValue );
		}

		return pickListValues;
	}
}
