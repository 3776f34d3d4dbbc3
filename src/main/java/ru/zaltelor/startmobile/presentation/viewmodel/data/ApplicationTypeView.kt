/*
 * Holds three views, a description and a MapAdapter, plus the currently selected Map. findItem and
 * addItem read the adapter, so setMapAdapter must run first; isMapAdapterInitialized lets callers
 * check.
 */
package ru.zaltelor.startmobile.presentation.viewmodel.data

import android.view.View
import ru.zaltelor.startmobile.data.ApplicationTypeDescriptionView
import ru.zaltelor.startmobile.data.Map
import ru.zaltelor.startmobile.presentation.adapter.MapAdapter

class ApplicationTypeView {
   lateinit var layout: View
   lateinit var wrap: View
   lateinit var view: View

   lateinit var desc: ApplicationTypeDescriptionView

   lateinit var adapter: MapAdapter

   var selected: Map? = null
   var text: String = ""

   val isMapAdapterInitialized: Boolean
      get() = this::adapter.isInitialized

   // Keeps the items of the previous adapter when it is replaced
   fun setMapAdapter(newAdapter: MapAdapter) {
      if(this::adapter.isInitialized)
         newAdapter.items = adapter.items

      this.adapter = newAdapter
   }

   fun findItem(id: String) {
      // An empty id leaves the current selection unchanged.
      if(id.isEmpty())
         return

      // The adapter is searched only when the id differs from the current selection's id.
      if(this.selected?.id != id)
         this.selected = adapter.findItem(id)
   }

   fun addItem(item: Map) {
      adapter.addItem(item)
   }
}
