package PritaVex;

/** One of the four members of a SlotGroup; the files that use it give it no values of its own. */
class Slot {
}
