/*
 * Two view callbacks: showGraph takes stage-graph JSON text, setTitle a caption; both accept null.
 */
package blueprint.ui;

import app.contacts.BaseView;

import org.jetbrains.annotations.Nullable;

public interface BlueprintView extends BaseView {
    void showGraph(@Nullable String stageGraph);

    void setTitle(@Nullable String title);

}
