package app.vpn.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The proxy server of a tunnel: host, port, password and cipher method, parcelled in that order.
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
            data.host = in.readString();
            data.port = in.readInt();
            data.password = in.readString();
            data.method = in.readString();
            return data;
        }

        @Override
        public ServerDetails[] newArray(int size) {
            return new ServerDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeInt(port);
        dest.writeString(password);
        dest.writeString(method);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
