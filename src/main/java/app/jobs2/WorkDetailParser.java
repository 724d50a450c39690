/*
 * Parses a job-detail API response into an ApiResult holding either a WorkItem or an AppException.
 * parseBody first checks for an error code and then for a non-blank result field; either one
 * short-circuits to a failure. Otherwise it reads job_details into a WorkItem.WorkItemBuilder and
 * feeds the layout's currency types, phone number locales and currency formats to the callbacks
 * given at construction. It also runs TransitionParser, LayoutParser and, through parseLineItems,
 * SubFormParser over the same response text, and their callbacks fill further builder properties.
 * build() is called only after all of these parsers have been started.
 */
package app.jobs2;

import api.response.CurrencyFormatParser;
import api.response.CurrencyTypesParser;
import api.response.JsonUtils;
import api.response.PhoneNumberParser;
import api.response.ResponseParser;
import app.contacts.ApiResult;
import app.contacts.AppException;
import app.job.Status;
import app.job.WorkItem;
import app.util2.LogUtils;
import callbacks.ResultCallbacks;
import com.zoho.zohoflow.data.source.local.LocalPortalQueries;
import form.field.CustomLayout;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class WorkDetailParser extends ResponseParser
{
	/**
	 * Portal id passed to the builder, the status and each nested parser.
	 */
	private final String portalId;

	/**
	 * These three callbacks receive the parsed currency formats, currency types and phone number
	 * formats. Each one is called only when layout_details contains the matching key.
	 */
	private final ResultCallbacks.ListErrorCallback currencyFormatCallback;

	private final ResultCallbacks.ListCallback currencyCallback;

	private final ResultCallbacks.ItemListCallback phoneNumberCallback;

	public WorkDetailParser( String response, String mPortalId, ResultCallbacks.ListErrorCallback currencyFormatCallback, ResultCallbacks.ListCallback currencyCallback, ResultCallbacks.ItemListCallback phoneNumberCallback )
	{
		super( response );
		Intrinsics.checkNotNullParameter( response, "response" );
		Intrinsics.checkNotNullParameter( mPortalId, "mPortalId" );
		Intrinsics.checkNotNullParameter( currencyFormatCallback, "currencyFormatCallback" );
		Intrinsics.checkNotNullParameter( currencyCallback, "currencyCallback" );
		Intrinsics.checkNotNullParameter( phoneNumberCallback, "phoneNumberCallback" );
		this.portalId = mPortalId;
		this.currencyFormatCallback = currencyFormatCallback;
		this.currencyCallback = currencyCallback;
		this.phoneNumberCallback = phoneNumberCallback;
	}

	/**
	 * Reparses the full response and acts only when lineitem_details is a non-empty object. It
	 * then runs SubFormParser over that object with serviceId as the layout id and stores the
	 * resulting sub-form layouts on the builder as parallel transitions. Sub-form failures and
	 * JSON errors here are dropped, so the builder simply lacks line items.
	 */
	private final void parseLineItems( final String serviceId, CustomLayout layout, final WorkItem.WorkItemBuilder builder )
	{
		try
		{
			JSONObject root = new JSONObject( getResponseText() );
			if ( root.optJSONObject( "lineitem_details" ) != null && root.optJSONObject( "lineitem_details" ).length() > 0 )
			{

				String productsJson = root.optJSONObject( "lineitem_details" ).toString();

				SubFormParser parser = new SubFormParser( productsJson, portalId, serviceId, layout, new ResultCallbacks.ObjectCallback()
				{
					public void storeSubForm( List response )
					{
						Intrinsics.checkNotNullParameter( response, "response" );
						builder.setParallelTransitions( response );
					}

					@Override
					public void onSuccess( Object response )
					{
						storeSubForm( ( List ) response );
					}

					@Override
					public void onFailure( AppException errorMessage )
					{
						Intrinsics.checkNotNullParameter( errorMessage, "errorMessage" );
					}
				} );
				parser.parse();
			}
		}
		catch( JSONException ignored )
		{

		}
	}

	@Override
	public Object parseBody( Continuation continuation )
	{
		try
		{
			JSONObject mainObject = new JSONObject( getResponseText() );
			String errorCode = mainObject.optString( getErrorCodeKey() );
			Intrinsics.checkNotNullExpressionValue( errorCode, "optString(...)" );
			// A non-blank error code means failure type 6. The code is parsed with
			// Integer.parseInt, so a non-numeric code throws NumberFormatException, which the
			// JSONException handler below does not catch.
			if ( StringsKt.trim( ( CharSequence ) errorCode ).toString().length() > 0 )
			{
				AppException error = new AppException( 6 );
				String errorCode1 = mainObject.optString( getErrorCodeKey() );
				Intrinsics.checkNotNullExpressionValue( errorCode1, "optString(...)" );
				AppException errorMessage = error.setStatusCode( Integer.parseInt( errorCode1 ) ).setErrorMessage( mainObject.optString( "message" ) );
				Intrinsics.checkNotNullExpressionValue( errorMessage, "setErrorMessage(...)" );
				return new ApiResult.Failure( errorMessage );
			}
			else
			{
				String result = mainObject.optString( "result" );
				Intrinsics.checkNotNullExpressionValue( result, "optString(...)" );
				// A blank result marks a normal response; a non-blank one is read as an error
				// object in the else branch.
				if ( result.trim().length() == 0 )
				{
					JSONObject jobDetailsObject = mainObject.optJSONObject( "job_details" );
					if ( jobDetailsObject == null )
					{
						// A response without job_details fails with type 3, the same type used for
						// malformed JSON.
						AppException error = new AppException( 3 );
						return new ApiResult.Failure( error );
					}
					else
					{
						String recordId = jobDetailsObject.optString( "id" );
						String processId = jobDetailsObject.optString( "blueprint_id" );
						String processName = jobDetailsObject.optString( "blueprint_name" );
						// optStringOrNull is used for the owner, the team and the three
						// timestamps, which may be absent. The other keys fall back to optString's
						// empty-string default.
						String ownerId = JsonUtils.optStringOrNull( jobDetailsObject, "record_owner_id" );
						String reporterId = jobDetailsObject.optString( "requestor_id" );
						String sectionId = jobDetailsObject.optString( "priority" );
						String currentStageId = jobDetailsObject.optString( "stage_id" );
						String currentStageName = jobDetailsObject.optString( "stage_name" );
						String stageColor = jobDetailsObject.optString( "stage_color" );
						Intrinsics.checkNotNull( stageColor );
						// The stage color is mapped through a local portal query before it goes
						// into the Status.
						String currentStageColor = LocalPortalQueries.getStatusColumnName( stageColor, portalId );
						String startDate = JsonUtils.optStringOrNull( jobDetailsObject, "created_time_long" );
						String endDate = JsonUtils.optStringOrNull( jobDetailsObject, "due_time_long" );
						String dueDate = JsonUtils.optStringOrNull( jobDetailsObject, "modified_time_long" );
						String workName = jobDetailsObject.optString( "title" );
						String notes = jobDetailsObject.optString( "no" );
						String stageId = jobDetailsObject.optString( "prefix" );
						String teamId = JsonUtils.optStringOrNull( jobDetailsObject, "team_id" );
						String teamName = jobDetailsObject.optString( "team_name" );
						boolean isClosed = jobDetailsObject.optBoolean( "is_closed" );
						String serviceId = jobDetailsObject.optString( "layout_id" );
						String serviceName = jobDetailsObject.optString( "layout_name" );
						String timerField = jobDetailsObject.optString( "escalation_time" );
						long endTime;
						// An escalation_time of "5000" gives 5000. Empty text or the word null in
						// any case gives -1, and other non-numeric text throws
						// NumberFormatException.
						if ( timerField != null && !timerField.isEmpty() && !StringsKt.equals( timerField, "null", true ) )
						{
							endTime = Long.parseLong( timerField );
						}
						else
						{
							endTime = -1L;
						}
						JSONObject triggersObject = mainObject.optJSONObject( "client_scripts" );
						JSONObject layoutDetails = mainObject.optJSONObject( "layout_details" );
						JSONObject advancedValidations = mainObject.optJSONObject( "conditional_scripts" );
						// Missing script and layout objects become empty objects, so their later
						// toString stores "{}" instead of failing on null.
						if ( triggersObject == null )
						{
							triggersObject = new JSONObject();
						}
						if ( advancedValidations == null )
						{
							advancedValidations = new JSONObject();
						}
						if ( layoutDetails == null )
						{
							layoutDetails = new JSONObject();
						}

						JSONArray currencyTypes = layoutDetails.optJSONArray( "currency_types" );
						JSONObject phoneNumberDisplayFormats = layoutDetails.optJSONObject( "phone_number_locales" );
						JSONObject currencyFormats = layoutDetails.optJSONObject( "currency_display_formats" );

						// Each optional layout_details section is handed to its own parser and
						// reported through the matching constructor callback. Absent sections
						// trigger no callback.
						if ( currencyTypes != null )
						{
							CurrencyTypesParser parser = new CurrencyTypesParser( currencyTypes );
							parser.loadCurrencies( currencyCallback );
						}

						if ( phoneNumberDisplayFormats != null )
						{
							PhoneNumberParser parser = new PhoneNumberParser( phoneNumberDisplayFormats );
							parser.loadPhoneNumbers( phoneNumberCallback );
						}

						if ( currencyFormats != null )
						{
							CurrencyFormatParser parser = new CurrencyFormatParser( currencyFormats );
							parser.loadCurrencyFormats( currencyFormatCallback );
						}

						// The builder keeps the raw client_scripts, conditional_scripts and
						// layout_details JSON as text in its help text, subtitle and footer text.
						WorkItem.WorkItemBuilder updated = new WorkItem.WorkItemBuilder( portalId, recordId, workName ).setAssigneeId( ownerId ).setReporterId( reporterId ).setStageId( stageId )
								.setStatus( new Status( portalId, currentStageId, currentStageName, true, currentStageColor ) ).setSectionId( sectionId )
								.setStartDate( startDate ).setEndDate( endDate ).setDueDate( dueDate ).setNotes( notes )
								.setGlobal( isClosed ).setServiceId( serviceId ).setServiceName( serviceName ).setProcessId( processId )
								.setWorkProcessName( processName ).setEndTime( endTime ).setHelpText( triggersObject.toString() )
								.setSubtitle( advancedValidations.toString() ).setFooterText( layoutDetails.toString() );
						// Team id and name are set only when the id is neither the text -1 nor the
						// text null.
						if ( !Intrinsics.areEqual( teamId, "-1" ) && !Intrinsics.areEqual( teamId, "null" ) )
						{
							updated.setTeamId( teamId );
							updated.setTeamName( teamName );
						}
						if ( jobDetailsObject.has( "description" ) )
						{
							String ownerName = JsonUtils.optStringValue( jobDetailsObject, "description" );
							updated.setCreatedBy( ownerName );
						}

						if ( jobDetailsObject.has( "lock_type" ) )
						{
							// getJSONObject throws when lock_type is not an object, which sends
							// the whole parse to the JSONException failure.
							JSONObject lockTypes = jobDetailsObject.getJSONObject( "lock_type" );
							boolean isFieldsEditable = lockTypes.optBoolean( "is_fields_editable" );
							boolean isAttachmentsEditable = lockTypes.optBoolean( "is_attachments_editable" );
							boolean isCommentsEditable = lockTypes.optBoolean( "is_comments_editable" );
							boolean isDetailEditable = lockTypes.optBoolean( "is_detail_editable" );
							// One bit per locked part; bit 1 is set only when every part is editable
							int position = 0;
							// Example: with detail and comments editable but fields and
							// attachments locked, the result is 4 | 8 = 12. With everything locked
							// it is 2 | 4 | 8 | 16 = 30.
							if ( !isDetailEditable )
							{
								position = ( position | 2 );
							}
							if ( !isFieldsEditable )
							{
								position = ( position | 4 );
							}
							if ( !isAttachmentsEditable )
							{
								position = ( position | 8 );
							}
							if ( !isCommentsEditable )
							{
								position = ( position | 0x10 );
							}

							if ( isDetailEditable && isFieldsEditable && isAttachmentsEditable && isCommentsEditable )
							{
								position = position | 1;
							}
							updated.setPosition( position );
						}

						String responseText = getResponseText();
						// TransitionParser reads the same response. On success its list becomes
						// the transitions, an error of type 9 stores an empty list, and any other
						// failure leaves transitions unset.
						TransitionParser transitionParser = new TransitionParser( responseText, portalId, new ResultCallbacks.ObjectCallback()
						{
							public void storeList( List response )
							{
								updated.setTransitions( response );
							}

							@Override
							public void onSuccess( Object response )
							{
								storeList( ( List ) response );
							}

							@Override
							public void onFailure( AppException errorMessage )
							{
								Intrinsics.checkNotNullParameter( errorMessage, "errorMessage" );
								if ( errorMessage.getErrorType() == 9 )
								{
									updated.setTransitions( new ArrayList() );
								}
							}
						} );
						transitionParser.parse();


						String layoutResponse = getResponseText();

						Intrinsics.checkNotNull( serviceId );
						// This parser's own callback ignores both outcomes; only the callback
						// given to parseLayout below affects the builder.
						LayoutParser parser = new LayoutParser( layoutResponse, portalId, serviceId, ownerId, teamId, new ResultCallbacks.ObjectCallback()
						{

							@Override
							public void onFailure( AppException errorMessage )
							{
								Intrinsics.checkNotNullParameter( errorMessage, "errorMessage" );
							}

							@Override
							public void onSuccess( Object response )
							{
								handleList( ( List ) response );
							}

							public void handleList( List response )
							{
								Intrinsics.checkNotNullParameter( response, "response" );
							}
						} );

						parser.parseLayout( new ResultCallbacks.ObjectCallback()
						{
							// For a parsed layout, its fields become related jobs, its sections
							// become completed transitions, and line items are parsed against it.
							// A layout failure leaves all three unset.
							public void applyResponse( CustomLayout response )
							{
								Intrinsics.checkNotNullParameter( response, "response" );
								updated.setRelatedJobs( response.getLayoutFields() );
								Intrinsics.checkNotNull( serviceId );
								Intrinsics.checkNotNull( updated );
								parseLineItems( serviceId, response, updated );
								updated.setCompletedTransitions( response.getLayoutSections() );
							}

							@Override
							public void onSuccess( Object response )
							{
								applyResponse( ( CustomLayout ) response );
							}

							@Override
							public void onFailure( AppException errorMessage )
							{
								Intrinsics.checkNotNullParameter( errorMessage, "errorMessage" );
							}
						} );
						// A null from build() is reported as failure type 9.
						WorkItem workItem = updated.build();
						if ( workItem != null )
						{
							return new ApiResult.Success( workItem );
						}
						else
						{
							AppException error = new AppException( 9 );
							return new ApiResult.Failure( error );
						}
					}
				}
				else
				{
					// For an error result, the status code and message come from the first two
					// entries of result.error. A missing array gives status 0 and an empty
					// message, while [12, "msg"] gives status 12.
					JSONObject errorObject = mainObject.optJSONObject( "result" );
					JSONArray errorArray = errorObject != null ? errorObject.optJSONArray( "error" ) : null;
					if ( errorArray == null )
					{
						errorArray = new JSONArray();
					}
					int statusCode = errorArray.optInt( 0 );
					String details = errorArray.optString( 1 );
					AppException error = new AppException( 6 ).setStatusCode( statusCode ).setErrorMessage( details );
					Intrinsics.checkNotNullExpressionValue( error, "setErrorMessage(...)" );
					return new ApiResult.Failure( error );
				}
			}
		}
		catch( JSONException ignored )
		{
			// Any JSONException from the blocks above is logged with a timestamp and reported as
			// failure type 3.
			LogUtils.logInfo( "work detail parser exception", LogUtils.timestampString() );
			AppException error = new AppException( 3 );
			return new ApiResult.Failure( error );
		}
	}
}
