/*
 * Holds four Slot objects, each created in the constructor, so no field starts null.
 */
package PritaVex;

class SlotGroup
{
    public Slot first;
    public Slot second;
    public Slot third;
    public Slot fourth;
    
    public SlotGroup() {
        this.first = new Slot();
        this.second = new Slot();
        this.third = new Slot();
        this.fourth = new Slot();
    }
}
