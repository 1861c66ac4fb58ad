/*
 * Models a seating chart read by Gson and passed as a Parcelable: the layout holds a driver side
 * and a list of floors, each floor a grid of cells, each cell a type, availability, label, id and
 * amenities. Rows may differ in length; a floor reports its longest row as the column count and
 * getCell pads shorter rows with empty cells, so callers can walk a full rectangle. Enum fields go
 * into the parcel as ordinals with -1 for null, and each reading constructor consumes values in
 * the order they were written.
 */
package com.raldevio.android.core.napi.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import com.google.gson.annotations.Expose;
import unnamed.CollectionUtils;
import com.google.gson.annotations.SerializedName;

public class BusLayout implements Parcelable {

    public static final Creator<BusLayout> CREATOR = new Creator<BusLayout>() {
        @Override
        public BusLayout createFromParcel(Parcel source) {
            return new BusLayout(source);
        }

        @Override
        public BusLayout[] newArray(int size) {
            return new BusLayout[size];
        }
    };

    public enum DriverSide {
        left, right
    }

    public enum CellType {

        // Icon resource ids, 0 for cells without an icon
        seat(2130837620),
        bathroom(2130837646),
        bathroom_w(2130837648),
        bathroom_m(2130837647),
        coatrack(2130837649),
        kitchen(2130837650),
        luggage(2131689523),
        stairs(2130837651),
        empty(0),
        tv(0),
        door(0);

        private int mResource;

        CellType(int resource) {
            mResource = resource;
        }

        public int getResource() {
            return mResource;
        }
    }

    public static class BusCell implements Parcelable {

        @Expose
        @SerializedName("type")
        private CellType mType;

        @Expose
        @SerializedName("availability")
        private boolean mAvailability;

        @Expose
        @SerializedName("display_name")
        private String mDisplayName;

        @Expose
        @SerializedName("id")
        private String mId;

        @Expose
        @SerializedName("amenities")
        private String[] mAmenities;

        public CellType getType() {
            return mType;
        }

        /**
         * A cell is available only when it is a seat and its flag is set, e.g. a bathroom flagged
         * available still gives false.
         */
        public boolean isAvailable() {
            return mType == CellType.seat && mAvailability;
        }

        public String getId() {
            return mId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes -1 for a null type so the reading constructor can restore null; otherwise the
            // ordinal indexes CellType.values().
            dest.writeInt(this.mType == null ? -1 : this.mType.ordinal());
            dest.writeValue(this.mAvailability);
            dest.writeString(this.mDisplayName);
            dest.writeString(this.mId);
            dest.writeStringArray(this.mAmenities);
        }

        public BusCell() {
        }

        protected BusCell(Parcel in) {
            int tmpMType = in.readInt();
            this.mType = tmpMType == -1 ? null : CellType.values()[tmpMType];
            this.mAvailability = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.mDisplayName = in.readString();
            this.mId = in.readString();
            this.mAmenities = in.createStringArray();
        }

        public static final Creator<BusCell> CREATOR = new Creator<BusCell>() {
            @Override
            public BusCell createFromParcel(Parcel source) {
                return new BusCell(source);
            }

            @Override
            public BusCell[] newArray(int size) {
                return new BusCell[size];
            }
        };

        /**
         * Builds the filler getCell returns past the end of a short row: an unavailable empty cell
         * with a blank label and no amenities, while the id stays null.
         */
        private static BusCell createEmpty() {
            BusCell cell = new BusCell();
            cell.mType = CellType.empty;
            cell.mAmenities = new String[0];
            cell.mDisplayName = "";
            cell.mAvailability = false;
            return cell;
        }
    }

    public static class BusFloor implements Parcelable {

        @Expose
        @SerializedName("level")
        private int mLevel;

        @Expose
        @SerializedName("cells")
        private BusCell[][] mCells;

        /**
         * Returns the cells of every row through CollectionUtils.flatten, without the padding
         * cells getCell adds.
         */
        public Iterable<BusCell> getCells() {
            return CollectionUtils.flatten(mCells);
        }

        public int getLevel() {
            return mLevel;
        }

        public int getRowCount() {
            return mCells == null ? 0 : mCells.length;
        }

        /**
         * Counts each row's length, a null row counting as 0, and takes the largest; e.g. rows of
         * 4, 4 and 2 cells give 4. It is recomputed on every call.
         */
        public int getColumnCount() {
            return mCells == null || mCells.length == 0 ? 0 :
                  Collections.<Integer>max(CollectionUtils.map(Arrays.asList(mCells), cells -> BusFloor.countCells(cells)));
        }

        static Integer countCells(BusCell[] cells) {
            return cells == null ? 0 : cells.length;
        }

        /**
         * Indices outside the row count or the longest row give null, while a column past the end
         * of a shorter row gives a new empty cell; e.g. with rows of 4 and 2, getCell(1, 3) is
         * padding and getCell(1, 4) is null.
         */
        public BusCell getCell(int row, int column) {
            if (row < 0 || row >= getRowCount() || column < 0 || column >= getColumnCount()) {
                // Out of bounds
                return null;
            }

            if (column >= mCells[row].length) {
                // Skip padding
                return BusCell.createEmpty();
            }

            return mCells[row][column];
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mLevel);

            // Writes the row count, or -1 for no grid, so the reader can tell a null grid from an
            // empty one; each row then follows as its own typed array.
            dest.writeInt(mCells == null ? -1 : mCells.length);
            if (mCells != null) {
                for (final BusCell[] row : mCells) {
                    dest.writeTypedArray(row, flags);
                }
            }
        }

        public BusFloor() {
        }

        protected BusFloor(Parcel in) {
            mLevel = in.readInt();

            final int rows = in.readInt();
            // A count of -1 leaves mCells null, as it was when written; otherwise each row is
            // rebuilt in turn with BusCell.CREATOR.
            if (rows > -1) {
                mCells = new BusCell[rows][];
                for (int i = 0; i < rows; i++) {
                    mCells[i] = in.createTypedArray(BusCell.CREATOR);
                }
            }
        }

        public static final Creator<BusFloor> CREATOR = new Creator<BusFloor>() {
            @Override
            public BusFloor createFromParcel(Parcel source) {
                return new BusFloor(source);
            }

            @Override
            public BusFloor[] newArray(int size) {
                return new BusFloor[size];
            }
        };
    }

    @Expose
    @SerializedName("driver")
    private DriverSide mDriver;

    @Expose
    @SerializedName("floors")
    private ArrayList<BusFloor> mFloors;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Driver side goes first as an ordinal or -1, then the floor list, the order the Parcel
        // constructor reads them in.
        dest.writeInt(this.mDriver == null ? -1 : this.mDriver.ordinal());
        dest.writeTypedList(mFloors);
    }

    public BusLayout() {
    }

    protected BusLayout(Parcel in) {
        int tmpMDriver = in.readInt();
        this.mDriver = tmpMDriver == -1 ? null : DriverSide.values()[tmpMDriver];
        this.mFloors = in.createTypedArrayList(BusFloor.CREATOR);
    }

    public ArrayList<BusFloor> getFloors() {
        return mFloors;
    }
}
