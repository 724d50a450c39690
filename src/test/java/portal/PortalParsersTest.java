/*
 * Feeds each response parser a JSON string and records, in an Answer, the one callback it makes.
 * Each parser is built with the body, the portal id and the Answer, plus an extra id for some
 * parsers, and parse() is called. The test then reads the value given to onSuccess or the
 * AppException given to onFailure. What a success hands on is checked (users with their teams and
 * roles, reports with their folder's name), as are the error types, status codes and details of
 * empty, malformed and refused bodies.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.blueprint.parser.BlueprintParseTask;
import app.contacts.AppException;
import app.portal.parse2.GroupListParser;
import app.portal.parse2.RoleListParser;
import app.portal.parse2.UserActionParser;
import app.portal.parse2.UserListParser;
import app.report3.Report;
import app.reports.parse.ChartReportParser;
import app.reports.parse.FolderReportsParser;
import callbacks.ResultCallbacks;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import portal.model.User;

/** The part's response parsers: what they hand on, and the error codes of their failure branches. */
@RunWith(RobolectricTestRunner.class)
public class PortalParsersTest {

    /** Records the one answer a parser gives. */
    private static final class Answer implements ResultCallbacks.ObjectCallback<Object> {
        /**
         * Each field stays null unless its callback ran, so a test can tell success from failure.
         */
        Object value;
        AppException error;

        @Override
        public void onFailure(AppException appException) {
            error = appException;
        }

        @Override
        public void onSuccess(Object response) {
            value = response;
        }
    }

    @Test
    public void userListReadsLiteUsersTeamsAndRoles() {
        // The display name arrives HTML-escaped and must come back unescaped. With user_type 5 the
        // user must be lite, and each one-entry team or role array must give one team or role.
        Answer answer = new Answer();
        new UserListParser("[{\"user_id\":\"7\",\"display_name\":\"Ann &amp; Bo\",\"user_type\":5,"
                + "\"email_id\":\"ann@example.com\",\"user_status\":1,\"reporting_to\":\"null\",\"team_details\":[{\"group_id\":\"3\","
                + "\"group_name\":\"Ops\"}],\"role_user_map\":[{\"role_details\":{\"role_id\":\"9\","
                + "\"role_name\":\"Lead\",\"created_by\":\"1\",\"created_time\":\"0\"}}]}]", "p1", answer).parse();
        // On success the value is a List whose first element is the parsed User.
        User user = (User) ((List<?>) answer.value).get(0);
        assertEquals("Ann & Bo", user.getName());
        assertTrue(user.isLiteUser());
        assertEquals(1, user.getTeams().size());
        assertEquals(1, user.getRoles().size());
    }

    @Test
    public void listParsersReportNineForAnEmptyListAndThreeForABrokenBody() {
        // An empty array makes the user and team parsers fail with type 9, while a body that is
        // not JSON makes the role parser fail with type 3. RoleListParser takes the portal id
        // before the body.
        Answer users = new Answer();
        new UserListParser("[]", "p1", users).parse();
        Answer teams = new Answer();
        new GroupListParser("[]", "p1", teams).parse();
        Answer roles = new Answer();
        new RoleListParser("p1", "not json", roles).parse();
        assertEquals(9, users.error.getErrorType());
        assertEquals(9, teams.error.getErrorType());
        assertEquals(3, roles.error.getErrorType());
    }

    @Test
    public void userActionAnswersTheUserIdOnlyWhenTheServerSaysSuccess() {
        Answer done = new Answer();
        // On success:true the parser hands back the user id it was given, not anything from the
        // body. Without it, the parser fails with type 6 and carries the server's message.
        new UserActionParser("42", "{\"message\":\"updated\",\"success\":true}", done).parse();
        Answer refused = new Answer();
        new UserActionParser("42", "{\"message\":\"not allowed\"}", refused).parse();
        assertEquals("42", done.value);
        assertNull(refused.value);
        assertEquals(6, refused.error.getErrorType());
        assertEquals("not allowed", refused.error.getErrorMessage());
    }

    @Test
    public void blueprintParserReportsThreeForABlueprintWithoutStages() {
        Answer broken = new Answer();
        // A body with a name but no stages must fail with type 3 rather than succeed.
        new BlueprintParseTask("{\"name\":\"x\"}", "p1", "5", broken).parse();
        assertEquals(3, broken.error.getErrorType());
    }

    @Test
    public void reportListTakesEachFoldersReportsAndReportParsersTurnServerErrorsIntoCodeSix() {
        Answer list = new Answer();
        // The first folder holds one report keyed by its id under report_details, and the second
        // holds none. The list therefore has exactly one Report, which takes its groupName from
        // the folder's foldername.
        new FolderReportsParser("[{\"folder_id\":\"f1\",\"foldername\":\"System\",\"report_details\":"
                + "{\"11\":{\"id\":\"11\",\"name\":\"Blueprint usage report\"}}},"
                + "{\"folder_id\":\"f2\",\"report_details\":{}}]", "p1", list).parse();
        Report report = (Report) ((List<?>) list.value).get(0);
        assertEquals(1, ((List<?>) list.value).size());
        assertEquals("Blueprint usage report", report.reportName);
        assertEquals("System", report.groupName);

        Answer empty = new Answer();
        // A body with only an empty folder fails with type 9 instead of handing on an empty list.
        new FolderReportsParser("[{\"folder_id\":\"f2\",\"report_details\":{}}]", "p1", empty).parse();
        Answer refused = new Answer();
        // An error_code body fails with type 6, with the code parsed as the status number 7403. A
        // result.error pair gives its number as the status code and its text as the details.
        new ChartReportParser("{\"error_code\":\"7403\",\"message\":\"No access\"}", "p1", "11", refused).parse();
        Answer failed = new Answer();
        new ChartReportParser("{\"result\":{\"error\":[404,\"Report not found\"]}}", "p1", "11", failed).parse();
        assertEquals(9, empty.error.getErrorType());
        assertEquals(6, refused.error.getErrorType());
        assertEquals(7403, refused.error.getStatusCode());
        assertEquals(404, failed.error.getStatusCode());
        assertEquals("Report not found", failed.error.getDetails());
    }
}
