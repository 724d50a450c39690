/*
 * Maps a workflow template id string to a DrawableIds constant by exact string match. Null and any
 * unlisted id get the fallback DrawableIds.t, the same constant the Common-service _a_ id returns.
 * Lookups keep no state.
 */
package app.util2;

import app.res.DrawableIds;

public final class WorkflowIdMapper {
    /**
     * Shared instance; the lookup is static and needs no instance.
     */
    public static final WorkflowIdMapper instance = new WorkflowIdMapper();

    private WorkflowIdMapper() {
    }

    /**
     * The match is exact and case-sensitive, so an id with different case, surrounding spaces or
     * an unknown suffix gets the fallback. Ids come in _a_ and _b_ variants per template. For each
     * template that has both, the two ids return different constants, so swapping the suffix
     * changes the result.
     */
    public static final int getRequestTypeId(String workflowId) {
        // Checked first because a switch on a null String throws NullPointerException; null goes
        // straight to the fallback.
        if (workflowId != null) {
            // Java rejects duplicate case labels at compile time, so each id maps to exactly one
            // constant and the order of cases has no effect on the result.
            switch (workflowId) {
                // Adding a template means adding each of its suffix variants here; an id left out
                // falls through to the fallback without any error.
                case "zoho-Travel_Request_b_admin":
                    return DrawableIds.d2;
                case "zoho-Promotion_a_hr":
                    return DrawableIds.E1;
                case "zoho-Promotion_b_hr":
                    return DrawableIds.F1;
                case "zoho-Webinars_a_marketing":
                    return DrawableIds.l2;
                case "zoho-Patents_b_legal":
                    return DrawableIds.z1;
                case "zoho-Transfer_a_hr":
                    return DrawableIds.a2;
                case "zoho-Transfer_b_hr":
                    return DrawableIds.b2;
                case "zoho-Work_Order_a_operations":
                    return DrawableIds.p2;
                case "zoho-Business_Cards_Request_b_admin":
                    return DrawableIds.p;
                case "zoho-Contract_Management_b_legal":
                    return DrawableIds.w;
                case "zoho-Work_Order_b_operations":
                    return DrawableIds.q2;
                // Returns the same constant as the fallback, so callers cannot tell this id apart
                // from an unknown one.
                case "zoho-Common-service_a_others":
                    return DrawableIds.t;
                case "zoho-Trademarking_a_legal":
                    return DrawableIds.X1;
                case "zoho-Customer_Survey_a_marketing":
                    return DrawableIds.y;
                case "zoho-Blog_Post_b_marketing":
                    return DrawableIds.l;
                case "zoho-Product_Shipping_a_operations":
                    return DrawableIds.C1;
                case "zoho-Employee_Loan_b_finance":
                    return DrawableIds.B;
                case "zoho-Product_Shipping_b_operations":
                    return DrawableIds.D1;
                case "zoho-Expense_Approval_b_finance":
                    return DrawableIds.F;
                case "zoho-Case_Studies_b_marketing":
                    return DrawableIds.s;
                case "zoho-Trademarking_b_legal":
                    return DrawableIds.Y1;
                case "zoho-Vendor_Payment_b_finance":
                    return DrawableIds.i2;
                case "zoho-Webinars_b_marketing":
                    return DrawableIds.m2;
                case "zoho-Hiring_a_hr":
                    return DrawableIds.H;
                case "zoho-Hiring_b_hr":
                    return DrawableIds.I;
                case "zoho-Common-service_b_others":
                    return DrawableIds.u;
                // Two legal Land_Purchase ids exist, one ending in 2, and each has its own
                // constant; this template has no _b_ variant.
                case "zoho-Land_Purchase_a_legal2":
                    return DrawableIds.p1;
                case "zoho-Visitor_Pass_a_admin":
                    return DrawableIds.j2;
                case "zoho-Asset_disposal_a_it":
                    return DrawableIds.e;
                case "zoho-Asset_disposal_b_it":
                    return DrawableIds.d;
                case "zoho-On_boarding_a_hr":
                    return DrawableIds.v1;
                case "zoho-On_boarding_b_hr":
                    return DrawableIds.w1;
                case "zoho-Blog_Post_a_marketing":
                    return DrawableIds.k;
                case "zoho-Employee_Loan_a_finance":
                    return DrawableIds.A;
                case "zoho-Travel_Request_a_admin":
                    return DrawableIds.c2;
                case "zoho-Patents_a_legal":
                    return DrawableIds.y1;
                case "zoho-User_Account_a_it":
                    return DrawableIds.f2;
                case "zoho-User_Account_b_it":
                    return DrawableIds.g2;
                case "zoho-Quality_Control_a_operations":
                    return DrawableIds.I1;
                case "zoho-Expense_Approval_a_finance":
                    return DrawableIds.E;
                case "zoho-Visitor_Pass_b_admin":
                    return DrawableIds.k2;
                case "zoho-Quality_Control_b_operations":
                    return DrawableIds.J1;
                case "zoho-Customer_Survey_b_marketing":
                    return DrawableIds.z;
                case "zoho-Land_Purchase_a_legal":
                    return DrawableIds.o1;
                case "zoho-Procurement_a_operations":
                    return DrawableIds.A1;
                case "zoho-Case_Studies_a_marketing":
                    return DrawableIds.r;
                case "zoho-Vendor_Payment_a_finance":
                    return DrawableIds.h2;
                case "zoho-Procurement_b_operations":
                    return DrawableIds.B1;
                case "zoho-Provision_a_it":
                    return DrawableIds.G1;
                case "zoho-Provision_b_it":
                    return DrawableIds.H1;
                case "zoho-Asset_request_a_it":
                    return DrawableIds.e;
                case "zoho-Asset_request_b_it":
                    return DrawableIds.f;
                case "zoho-Business_Cards_Request_a_admin":
                    return DrawableIds.o;
                case "zoho-Contract_Management_a_legal":
                    return DrawableIds.v;
                // Unlisted ids break out of the switch and reach the shared fallback return below.
                default:
                    break;
            }
        }
        // Fallback for null and unmatched ids, so callers always receive a DrawableIds value
        // rather than 0 or an exception.
        return DrawableIds.t;
    }
}
