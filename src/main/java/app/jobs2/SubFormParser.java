/*
 * Turns a JSON object of sub forms into a list of SubFormLayout objects for one layout and hands
 * the list to the callback. parse first narrows the layout's fields to those whose section is a
 * sub-form section. For each sub form it then picks the fields with its form_id and builds a
 * SubFormRow per entry of form_rows, using only row columns that match a field by column name.
 * Fields with min length 5 have their text converted to milliseconds using the current org's date
 * and time format. If that conversion fails, loadFormDefinitions fetches the org detail and
 * addParsedDate retries with its format. A JSONException ends in onFailure instead of onSuccess.
 */
package app.jobs2;

import api.response.BaseTask;
import app.analytics.AnalyticsTracker;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.util2.DateUtilsKt;
import app.util2.PrefsUtils;
import callbacks.ResultCallbacks;
import com.zoho.zohoflow.ServiceFactory;
import form.field.CustomLayout;
import form.field.LayoutField;
import form.field.Section;
import form.field.SubFormLayout;
import form.field.SubFormRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.model.OrgDetail;
import collection.ParamMap;
import portal.usecase.FetchOrgDetailUseCase;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public final class SubFormParser extends BaseTask
{

	/**
	 * Raw JSON whose top-level names each map to one sub-form object.
	 */
	private final String subFormJson;

	private final String orgId;

	private final String layoutId;

	/**
	 * Supplies the sections and fields that the sub-form values are matched against.
	 */
	private final CustomLayout layout;

	private final ResultCallbacks.ObjectCallback callback;

	public SubFormParser( String subFormJsonResponse, String orgId, String layoutId, CustomLayout layout, ResultCallbacks.ObjectCallback callback )
	{
		super( subFormJsonResponse );
		Intrinsics.checkNotNullParameter( subFormJsonResponse, "subFormJsonResponse" );
		Intrinsics.checkNotNullParameter( orgId, "orgId" );
		Intrinsics.checkNotNullParameter( layoutId, "layoutId" );
		Intrinsics.checkNotNullParameter( layout, "layout" );
		Intrinsics.checkNotNullParameter( callback, "callback" );
		subFormJson = subFormJsonResponse;
		this.orgId = orgId;
		this.layoutId = layoutId;
		this.layout = layout;
		this.callback = callback;
	}

	/**
	 * Runs the org-detail use case for orgId on the task runner. It passes the resulting OrgDetail
	 * to onLoaded, or null when the fetch fails, so onLoaded must accept null.
	 */
	private final void loadFormDefinitions( final Function1 onLoaded )
	{
		FetchOrgDetailUseCase useCase = ServiceFactory.provideFetchOrgDetailUseCase();
		ServiceFactory.provideTaskRunner().execute( useCase, new FetchOrgDetailUseCase.OrgDetailRequest( 0, orgId ), new BackgroundTask.TaskCallback()
		{
			@Override
			public void onFailure( AppException errorMessage )
			{
				onLoaded.invoke( null );
			}

			@Override
			public void onSuccess( Object response )
			{
				deliverValue( ( FetchOrgDetailUseCase.OrgDetailResponse ) response );
			}

			public void deliverValue( FetchOrgDetailUseCase.OrgDetailResponse response )
			{
				Intrinsics.checkNotNullParameter( response, "response" );
				onLoaded.invoke( response.getOrgDetail() );
			}
		} );
	}

	/**
	 * Retry path for a date value. With an org detail, it parses value using the org's date and
	 * time formats joined by a space and appends a copy of oldField carrying the millisecond
	 * string to list. A null org or a second ParseException adds nothing. It returns Unit so it
	 * can serve as a Function1 body.
	 */
	private static final Unit addParsedDate( List list, LayoutField oldField, String value, OrgDetail org )
	{
		if ( org != null )
		{
			try
			{
				Intrinsics.checkNotNull( value );
				list.add( LayoutField.copy$default( oldField, null, null, null, null, 0, 0, false, false, false, 0, String.valueOf( DateUtilsKt.parseMillisDefaults$default( value, org.getDateFormat() + " " + org.getTimeFormat(), null, 2, null ) ), null, null, null,
						false, false, null, 0, null, null, null, null, null, false, null, 33553407, null ) );
			}
			catch( ParseException ignored )
			{

			}
		}
		return Unit.INSTANCE;
	}

	@Override
	public void parse()
	{

		try
		{
			String txtJson = subFormJson;
			JSONObject entireSubFormParentObject = new JSONObject( txtJson );
			JSONArray subFormKeys = entireSubFormParentObject.names();
			Intrinsics.checkNotNullExpressionValue( subFormKeys, "names(...)" );
			List subFormSections = new ArrayList();
			// Sections flagged as sub forms; their record ids decide which layout fields take
			// part.
			for ( Object section : layout.getLayoutSections() )
			{
				if ( ( ( Section ) section ).isSubForm() )
				{
					subFormSections.add( section );
				}
			}

			// Only fields that belong to a sub form section
			List filteredFields = new ArrayList();
			for ( Object fieldObject : layout.getLayoutFields() )
			{
				LayoutField field = ( LayoutField ) fieldObject;
				if ( subFormSections.isEmpty() )
				{
					continue;
				}
				for ( int sectionIndex = 0; sectionIndex < subFormSections.size(); sectionIndex++ )
				{
					if ( Intrinsics.areEqual( ( ( Section ) subFormSections.get( sectionIndex ) ).getRecordId(), field.getSectionIdValue() ) )
					{
						filteredFields.add( fieldObject );
						break;
					}
				}
			}

			List subFormLayouts = new ArrayList();
			for ( int subFormIndex = 0; subFormIndex < subFormKeys.length(); subFormIndex++ )
			{
				List rows = new ArrayList();
				JSONObject subFormObject = entireSubFormParentObject.optJSONObject( subFormKeys.optString( subFormIndex ) );
				String subFormId = subFormObject.optString( "form_id" );
				String subFormName = subFormObject.optString( "form_name" );
				String tableNumberString = subFormObject.optString( "table_name" );
				Intrinsics.checkNotNull( tableNumberString );
				// A blank table_name keeps the default of 1. Otherwise "table_3" gives 3, and a
				// non-digit last character makes parseInt throw NumberFormatException, which parse
				// does not catch.
				int tableNumber = 1;
				// The table number is the last character of the table name
				if ( !StringsKt.isBlank( tableNumberString ) )
				{
					String tableNumberText = String.valueOf( StringsKt.last( tableNumberString ) );
					if ( tableNumberText != null )
					{
						tableNumber = Integer.parseInt( tableNumberText );
					}
				}

				subFormObject.optJSONArray( "column_names" );
				List subFormFieldDefinitions = new ArrayList();
				// The field definitions for this sub form are those whose section id equals its
				// form_id. They are stored on the layout even when it has no rows.
				for ( Object fieldObject : filteredFields )
				{
					if ( Intrinsics.areEqual( ( ( LayoutField ) fieldObject ).getSectionIdValue(), subFormId ) )
					{
						subFormFieldDefinitions.add( fieldObject );
					}
				}

				JSONArray formRows = subFormObject.optJSONArray( "form_rows" );
				// A missing form_rows array counts as zero rows, giving a layout with an empty row
				// list.
				int rowCount = formRows != null ? formRows.length() : 0;
				for ( int rowIndex = 0; rowIndex < rowCount; rowIndex++ )
				{
					List subFormRowValues = new ArrayList();
					Intrinsics.checkNotNull( formRows );
					JSONObject row = formRows.optJSONObject( rowIndex );
					String recordId = row.optString( "row_id" );
					JSONArray columnNames = row.names();

					// Every name in the row object is tried, including row_id. Only names equal to
					// some filtered field's column name produce a value, and the first field with
					// that name is used.
					for ( int index = 0; index < columnNames.length(); ++index )
					{
						String columnName = columnNames.optString( index );
						if ( filteredFields.isEmpty() )
						{
							continue;
						}
						boolean hasField = false;
						for ( Object fieldObject : filteredFields )
						{
							if ( Intrinsics.areEqual( ( ( LayoutField ) fieldObject ).getColumnName(), columnName ) )
							{
								hasField = true;
								break;
							}
						}
						if ( !hasField )
						{
							continue;
						}
						LayoutField oldField = null;
						for ( Object fieldObject : filteredFields )
						{
							if ( Intrinsics.areEqual( ( ( LayoutField ) fieldObject ).getColumnName(), columnName ) )
							{
								oldField = ( LayoutField ) fieldObject;
								break;
							}
						}
						String value = row.optString( columnName );
						if ( oldField != null )
						{
							// Fields whose min length is 5 get their text converted to epoch
							// milliseconds, using the date and time format saved in preferences
							// for the current org.
							if ( oldField.getMinLength() == 5 )
							{
								try
								{
									Intrinsics.checkNotNull( value );
									subFormRowValues.add( LayoutField.copy$default( oldField, null, null, null, null, 0, 0, false, false, false, 0, String.valueOf( DateUtilsKt.parseMillisDefaults$default( value, PrefsUtils.getCurrentOrgDateFormat() + " " + PrefsUtils.getCurrentOrgTimeFormat(), null, 2, null ) ), null, null, null, false, false, null, 0, null, null, null, null, null, false, null, 33553407, null ) );
								}
								catch( ParseException exception )
								{
									// The failed value and both format strings are reported as a
									// non-fatal event before the retry.
									ParamMap params = new ParamMap();
									params.put( "className", "Sub Form Value Parser" );
									params.put( "date", value );
									params.put( "dateFormat", PrefsUtils.getCurrentOrgDateFormat() );
									params.put( "timeFormat", PrefsUtils.getCurrentOrgTimeFormat() );
									AnalyticsTracker.logNonFatalWithProperties( exception, params );
									// The lambda captures the field and this same subFormRowValues
									// list, so a successful retry appends to that list whenever
									// the org detail arrives.
									LayoutField capturedField = oldField;
									// Retry with the organisation's own date and time format
									loadFormDefinitions( detail -> addParsedDate( subFormRowValues, capturedField, value, ( OrgDetail ) detail ) );
								}
								// Date fields never fall through to the plain-text copy below, so
								// a failed parse leaves the column out of this row unless the
								// retry adds it.
								continue;
							}
							Intrinsics.checkNotNull( value );
							subFormRowValues.add( LayoutField.copy$default( oldField, null, null, null, null, 0, 0, false, false, false, 0, value, null, null, null, false, false, null, 0, null, null, null, null, null, false, null, 33553407, null ) );
						}
					}

					Intrinsics.checkNotNull( subFormId );
					Intrinsics.checkNotNull( recordId );
					// Each row keeps its row_id as record id and holds only the values that
					// matched fields.
					rows.add( new SubFormRow( orgId, subFormId, recordId, subFormRowValues ) );
				}
				Intrinsics.checkNotNull( subFormId );
				Intrinsics.checkNotNull( subFormName );
				subFormLayouts.add( new SubFormLayout( orgId, layoutId, subFormId, subFormName, tableNumber, 0, subFormFieldDefinitions, rows, false, 256, null ) );
			}
			// All sub forms are delivered together in one onSuccess call, in the order of the
			// object's names.
			callback.onSuccess( subFormLayouts );
			return;
		}
		catch( JSONException ignored )
		{
			// Any JSONException, including an invalid top-level document, is reported as
			// AppException type 3, and no partial layouts are delivered.
			callback.onFailure( new AppException( 3 ) );
		}
	}
}
