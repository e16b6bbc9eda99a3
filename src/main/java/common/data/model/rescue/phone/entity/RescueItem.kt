package common.data.model.rescue.phone.entity

/**
 * A rescue service: its name, the number as shown, and the number to dial.
 */
class RescueItem(val name: String, val phoneText: String, val number: String)
