package events

import com.beltetix.cpp.me.data.UpdatePetInfoBody

/** Sticky "data_pet_remind" payload: the pets to show reminders for, and the pet picked (null: all). */
data class PetListEvent(val petList: List<UpdatePetInfoBody>, val petId: Long?)
