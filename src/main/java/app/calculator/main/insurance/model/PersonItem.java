/*
 * Holds a person entry for a sortable list, with equality and hashing keyed on id alone and the
 * full name served as the sort key through SortableItem.
 */
package app.calculator.main.insurance.model;

import java.io.Serializable;

import app.data.insurance.model.sort.SortableItem;

public class PersonItem implements SortableItem, Serializable {
    public String nickName;
    public String fullName;
    public int id;
    public String imageUrl;
    public String chinese;

    /**
     * fullName goes through setFullName, so whatever that setter does also runs here.
     */
    public PersonItem(int id, String nickName, String fullName, String imageUrl, String chinese) {
        this.id = id;
        this.nickName = nickName;
        setFullName(fullName);
        this.imageUrl = imageUrl;
        this.chinese = chinese;
    }


    /**
     * Two items are equal when their ids match, whatever their names; other types fall to
     * Object.equals, which is false here since the identity check already failed.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof PersonItem) {
            PersonItem other = (PersonItem) obj;
            return id == other.id;
        }
        return super.equals(obj);
    }

    /**
     * Matches equals: two items with id 7 both hash to 7.
     */
    @Override
    public int hashCode() {
        return id;
    }

    /**
     * A null fullName sorts before any other under ItemNameComparator.
     */
    @Override
    public String getItemForIndex() {
        return fullName;
    }

    @Override
    public String toString() {
        return "PersonItem{" +
                "nickName='" + nickName + '\'' +
                ", fullName='" + fullName + '\'' +
                ", id=" + id +
                ", imageUrl='" + imageUrl + '\'' +
                ", chinese='" + chinese + '\'' +
                '}';
    }


    public String getChinese() {
        return chinese;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
