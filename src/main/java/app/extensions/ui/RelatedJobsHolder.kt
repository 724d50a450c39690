/*
 * Shows one relation's related jobs as a table. bindRelatedJob sets the title from relationName,
 * buildRows flattens the jobs into cells, and updateAdapter feeds them to a FormLayoutAdapter on a
 * six-column vertical grid, so each run of six cells forms one table row. The adapter is made on
 * the first bind and reused afterwards.
 */
package app.extensions.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ToolbarBinding
import app.fields.ui.FormLayoutAdapter
import app.job.RelatedJobs
import app.job.WorkItem
import app.res.ResourceIdsD
import app.util2.getString2
import form.field.LayoutField

class RelatedJobsHolder(
    private var orgId:String,
    private var jobId:String,
    private val viewBinding: ToolbarBinding,
    private var clickedJobListener: (String) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {
    private val tableView: RecyclerView = viewBinding.toolbarInclude.recyclerView
    /**
     * Must equal the number of cells buildRows adds per job and in the header. A mismatch shifts
     * every later cell into the wrong column.
     */
    private val columnCount = 6
    init {
        tableView.layoutManager =
            GridLayoutManager(viewBinding.root.context, columnCount, RecyclerView.VERTICAL, false)
    }


    /**
     * Returns six header strings, then six LayoutField cells per job in header order. For example,
     * two jobs give 6 + 12 = 18 cells, or three grid rows. An empty list gives only the header
     * row.
     */
    private fun buildRows(list: List<WorkItem>): List<Any> {
        val rows = mutableListOf<Any>()
        // header row
        rows.add(getString2(ResourceIdsD.idColumnHeader))
        rows.add(getString2(ResourceIdsD.titleColumnHeader))
        rows.add(getString2(ResourceIdsD.statusColumnHeader))
        rows.add(getString2(ResourceIdsD.assigneeColumnHeader))
        rows.add(getString2(ResourceIdsD.startDateColumnHeader))
        rows.add(getString2(ResourceIdsD.dueDateColumnHeader))
        list.forEach { job ->
            rows.add(LayoutField(job.portalId, job.jobId, "title", "title", 0, 0, displayMode = 2, value = "${job.stageId}-${job.notes}"))
            rows.add(LayoutField(job.portalId, job.jobId, "title", "title", 9, 0, displayMode = 2, value = job.title))
            rows.add(LayoutField(job.portalId, job.jobId, "title", "title", 0, 0, displayMode = 2, value = job.status.statusName))
            rows.add(
                LayoutField(
                    job.portalId,
                    job.jobId,
                    "title",
                    "title",
                    0,
                    0,
                    displayMode = 2,
                    value = job.assigneeName
                )
            )
            rows.add(
                LayoutField(
                    job.portalId,
                    job.jobId,
                    "title",
                    "title",
                    5,
                    0,
                    displayMode = 2,
                    value = job.startDate
                )
            )
            rows.add(
                LayoutField(
                    job.portalId,
                    job.jobId,
                    "title",
                    "title",
                    5,
                    0,
                    displayMode = 2,
                    value = job.dueDate
                )
            )
        }
        return rows
    }
    private fun updateAdapter(list: List<WorkItem>) {
        val rows = buildRows(list)
        // Only the first call builds the adapter and sets its column count. Later calls just
        // submit the new rows.
        if (tableView.adapter == null) {
            // A click reaches clickedJobListener only when its position is zero or more. The
            // second callback ignores its id.
            tableView.adapter = FormLayoutAdapter({ id,pos->
                if (pos >= 0) clickedJobListener(id)
            },{ id->
            })
            (tableView.adapter as FormLayoutAdapter).setColumns(columnCount)
        }
        (tableView.adapter as FormLayoutAdapter).submitList(rows)
    }

    fun bindRelatedJob(relatedJob: RelatedJobs){
        viewBinding.titleText.text=relatedJob.relationName
        updateAdapter(relatedJob.relatedJobs as List<WorkItem>)
    }

}
