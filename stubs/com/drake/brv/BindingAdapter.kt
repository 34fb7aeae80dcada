// Stand-in for drake BRV's BindingAdapter (com.github.liangjingkanji:BRV is not served here), written from
// the app's calls: rows typed by model class (addType), onBind/onClick/onChecked/onToggle hooks, the
// models with headers and footers around them, checked rows and toggle (multi-select) mode. A row whose
// layout is a data-binding layout gets its model as the layout's variable "m" before onBind runs.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Layout of a row by the class of its model; the block gets the model as receiver and the position. */
    val typePool = LinkedHashMap<Class<*>, Any?.(Int) -> Int>()

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = { layout }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        typePool[M::class.java] = block as Any?.(Int) -> Int
    }

    private var bindBlock: (BindingViewHolder.() -> Unit)? = null
    private val clickBlocks = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var checkedBlock: ((Int, Boolean, Boolean) -> Unit)? = null
    private var toggleBlock: ((Int, Boolean, Boolean) -> Unit)? = null

    fun onBind(block: BindingViewHolder.() -> Unit) {
        bindBlock = block
    }

    /** Clicks on the views with these ids, in every row; the block gets the clicked id. */
    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (viewId in id) clickBlocks[viewId] = block
    }

    /** Called by setChecked and checkedAll for each row whose checked state changes. */
    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        checkedBlock = block
    }

    /** Called by toggle for every row, so that the rows can show or hide their selection views. */
    fun onToggle(block: (position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        toggleBlock = block
    }

    // Models, with the headers before them and the footers after them (all of them rows of the list)

    var headers: List<Any?> = ArrayList()
    var footers: List<Any?> = ArrayList()
    val headerCount: Int get() = headers.size
    private val footerCount: Int get() = footers.size

    /** The models as a list that may be changed in place (then notify the adapter). */
    var mutable: ArrayList<Any?> = ArrayList()
        private set

    var models: List<Any?>?
        get() = mutable
        set(value) {
            mutable = when (value) {
                null -> ArrayList()
                is ArrayList -> value
                else -> ArrayList(value)
            }
            checkedPositions.clear()
            notifyDataSetChanged()
        }

    val modelCount: Int get() = mutable.size

    override fun getItemCount(): Int = headerCount + modelCount + footerCount

    fun isHeader(position: Int): Boolean = position in 0 until headerCount

    fun isFooter(position: Int): Boolean = footerCount > 0 && position >= headerCount + modelCount && position < itemCount

    /** The model of a row; position counts the headers too. */
    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = when {
        isHeader(position) -> headers[position]
        isFooter(position) -> footers[position - headerCount - modelCount]
        else -> mutable[position - headerCount]
    } as M

    /** The model of a row, or null when there is no such row or its model is no M. */
    inline fun <reified M> getModelOrNull(position: Int): M? =
        if (position in 0 until itemCount) getModel<Any?>(position) as? M else null

    /** Adds models at index among the models (-1: at the end). */
    fun addModels(models: List<Any?>?, animation: Boolean = true, index: Int = -1) {
        if (models.isNullOrEmpty()) return
        val at = if (index < 0 || index > modelCount) modelCount else index
        mutable.addAll(at, models)
        if (animation) notifyItemRangeInserted(headerCount + at, models.size) else notifyDataSetChanged()
    }

    // Checked rows and toggle mode

    private val checkedPositions = ArrayList<Int>()

    val checkedCount: Int get() = checkedPositions.size

    var toggleMode: Boolean = false
        private set

    fun setChecked(position: Int, checked: Boolean) {
        if (checkedPositions.contains(position) == checked) return
        if (checked) checkedPositions.add(position) else checkedPositions.remove(position)
        checkedBlock?.invoke(position, checked, modelCount > 0 && checkedCount == modelCount)
    }

    fun checkedAll(checked: Boolean = true) {
        if (checked) {
            for (position in headerCount until headerCount + modelCount) setChecked(position, true)
        } else {
            for (position in ArrayList(checkedPositions)) setChecked(position, false)
        }
    }

    fun <M> getCheckedModels(): List<M> = checkedPositions.map { getModel<M>(it) }

    /** Switches toggle mode on or off and tells every row through onToggle. */
    fun toggle() {
        toggleMode = !toggleMode
        val count = itemCount
        for (position in 0 until count) toggleBlock?.invoke(position, toggleMode, position == count - 1)
    }

    // RecyclerView.Adapter

    override fun getItemViewType(position: Int): Int {
        val model = getModel<Any?>(position)
        val block = model?.let { typePool[it.javaClass] ?: typePool.entries.firstOrNull { entry -> entry.key.isInstance(it) }?.value }
            ?: throw IllegalStateException("No addType for the model at $position: ${model?.javaClass?.name}")
        return model.block(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(itemView)
        val tag = itemView.tag
        if (tag is String && tag.startsWith("layout/")) {
            holder.viewBinding = DataBindingUtil.bind<ViewDataBinding>(itemView)
        }
        for ((viewId, block) in clickBlocks) {
            itemView.findViewById<View>(viewId)?.setOnClickListener { holder.block(viewId) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = getModel(position)
        (holder.viewBinding as? ViewDataBinding)?.let {
            if (modelId >= 0) it.setVariable(modelId, holder._data)
            it.executePendingBindings()
        }
        bindBlock?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /** The row's binding: set for data-binding layouts, else by getBinding or by the caller. */
        var viewBinding: ViewBinding? = null

        @PublishedApi
        internal var _data: Any? = null

        /** Position of the row among the models (without the headers). */
        val modelPosition: Int get() = layoutPosition - headerCount

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        inline fun <reified M> getModelOrNull(): M? = _data as? M

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById<V>(id)!!

        /** The row's binding of type B, made with B.bind(itemView) the first time. */
        inline fun <reified B : ViewBinding> getBinding(): B {
            (viewBinding as? B)?.let { return it }
            val binding = B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            viewBinding = binding
            return binding
        }
    }

    private companion object {
        /** Id of the data-binding variable "m" that the row layouts declare for their model, -1 if none. */
        val modelId: Int by lazy {
            var id = 0
            var found = -1
            while (found < 0) {
                val name = DataBindingUtil.convertBrIdToString(id) ?: break
                if (name == "m") found = id
                id++
            }
            found
        }
    }
}
