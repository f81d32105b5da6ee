/*
 * Parcels a server entry behind a size prefix, so readers can stop early on shorter records and
 * skip trailing fields they do not know. writeToParcel writes a placeholder int, the two strings
 * and a flagged ServerDetails. It then goes back and stores the byte count from the start of the
 * prefix to the end. createFromParcel reads fields only while that count is not yet consumed and,
 * for a non-negative count, leaves the position at start plus count.
 */
package app.vpn;

import android.os.Parcel;
import android.os.Parcelable;

import app.vpn.config.ServerDetails;

public class ServerEntry implements Parcelable {
    public String serverAddress;
    public String serverLabel;
    public ServerDetails serverDetails;

    public static final Parcelable.Creator<ServerEntry> CREATOR
            = new Parcelable.Creator() {
        @Override
        public ServerEntry createFromParcel(Parcel in) {
            ServerEntry data = new ServerEntry();

            int pos = in.dataPosition();
            int size = in.readInt();
            // A negative size reads nothing more and returns an entry with all fields null.
            if (size < 0) {
                return data;
            }
            try {

                data.serverAddress = in.readString();
                if (in.dataPosition() - pos >= size) {
                    return data;
                }

                data.serverLabel = in.readString();
                if (in.dataPosition() - pos >= size) {
                    return data;
                }

                if (in.readInt() != 0) {
                    data.serverDetails = ServerDetails.CREATOR.createFromParcel(in);
                } else {
                    data.serverDetails = null;
                }
                if (in.dataPosition() - pos >= size) {
                    return data;
                }

            } finally {
                // Runs on every exit from the try, so unread bytes inside the record are skipped.
                in.setDataPosition(pos + size);
            }
            return data;
        }

        @Override
        public Object[] newArray(int size) {
            return new ServerEntry[size];
        }

    };

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int pos = dest.dataPosition();
        dest.writeInt(0); // Size. Write again later to set it correctly

        dest.writeString(this.serverAddress);
        dest.writeString(this.serverLabel);
        if (null != serverDetails) {
            dest.writeInt(1);
            serverDetails.writeToParcel(dest, 0);
        } else {
            dest.writeInt(0);
        }

        int end = dest.dataPosition();
        dest.setDataPosition(pos);
        // The count includes the 4-byte size int itself, matching the reader, which measures from
        // before its readInt.
        dest.writeInt(end - pos);
        dest.setDataPosition(end);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
