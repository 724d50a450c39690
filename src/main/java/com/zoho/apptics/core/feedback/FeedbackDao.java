/*
 * Contract for inserting, updating, deleting and reading feedback rows, with lookup by row id and
 * a bulk read capped at ten.
 */
package com.zoho.apptics.core.feedback;

import java.util.List;

public interface FeedbackDao {
    long insert(FeedbackEntity feedbackEntity);

    void update(FeedbackEntity feedbackEntity);

    void delete(FeedbackEntity feedbackEntity);

    void deleteById(int feedbackRowId);

    FeedbackEntity getById(int rowId);

    /** Returns at most 10 stored feedbacks. */
    List<FeedbackEntity> getAll();
}
