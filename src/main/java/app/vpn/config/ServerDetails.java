package app.vpn.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The proxy server of a tunnel: host, port, password and cipher method. Parcel layout, like
 * app.vpn.ServerEntry: an int total size, host, port, password, then method.
 */
public class ServerDetails implements Parcelable {
    public String host;
    public int port;
    public String password;
    public String method;

    public static final Parcelable.Creator<ServerDetails> CREATOR
            = new Parcelable.Creator<ServerDetails>() {
        @Override
        public ServerDetails createFromParcel(Parcel in) {
            ServerDetails data = new ServerDetails();

            int pos = in.dataPosition();
            int size = in.readInt();
            if (size < 0) {
                return data;
            }
            try {
                data.host = in.readString();
                if (in.dataPosition() - pos >= size) {
                    return data;
                }
                data.port = in.readInt();
                if (in.dataPosition() - pos >= size) {
                    return data;
                }
                data.password = in.readString();
                if (in.dataPosition() - pos >= size) {
                    return data;
                }
                data.method = in.readString();
            } finally {
                // Skips fields this version does not know.
                in.setDataPosition(pos + size);
            }
            return data;
        }

        @Override
        public ServerDetails[] newArray(int size) {
            return new ServerDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int pos = dest.dataPosition();
        dest.writeInt(0); // Size, written again at the end

        dest.writeString(host);
        dest.writeInt(port);
        dest.writeString(password);
        dest.writeString(method);

        int end = dest.dataPosition();
        dest.setDataPosition(pos);
        dest.writeInt(end - pos);
        dest.setDataPosition(end);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
