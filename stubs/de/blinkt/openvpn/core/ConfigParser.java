// Stand-in for ics-openvpn's ConfigParser (not served by any reachable registry): parses the remote and proto
// lines of an OpenVPN config text into a profile with one connection per remote.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ConfigParser {
    /** The words of each remote line, "remote" included. */
    private final List<String[]> remotes = new ArrayList<>();
    /** From the proto line; null when there is none. */
    private Boolean protoUdp;

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader in = new BufferedReader(reader);
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = words(line);
            if (words.length == 0) {
                continue;
            }
            if (words[0].equals("remote")) {
                if (words.length < 2) {
                    throw new ConfigParseError("remote without a host");
                }
                if (words.length > 3) {
                    isUdp(words[3]); // checks the protocol word
                }
                remotes.add(words);
            } else if (words[0].equals("proto")) {
                if (words.length < 2) {
                    throw new ConfigParseError("proto without a protocol");
                }
                protoUdp = isUdp(words[1]);
            }
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError, IOException {
        if (remotes.isEmpty()) {
            throw new ConfigParseError("No remote");
        }
        VpnProfile profile = new VpnProfile("converted profile");
        Connection[] connections = new Connection[remotes.size()];
        for (int i = 0; i < connections.length; i++) {
            String[] words = remotes.get(i);
            Connection connection = new Connection();
            connection.mServerName = words[1];
            if (words.length > 2) {
                connection.mServerPort = words[2];
            }
            if (words.length > 3) {
                connection.mUseUdp = isUdp(words[3]);
            } else if (protoUdp != null) {
                connection.mUseUdp = protoUdp;
            }
            connections[i] = connection;
        }
        profile.mConnections = connections;
        profile.mUseUdp = protoUdp != null ? protoUdp : connections[0].mUseUdp;
        return profile;
    }

    /** udp, udp4, udp6 are UDP; tcp, tcp-client, tcp4, tcp6-client etc. are TCP. */
    private static boolean isUdp(String proto) throws ConfigParseError {
        if (proto.startsWith("udp")) {
            return true;
        }
        if (proto.startsWith("tcp")) {
            return false;
        }
        throw new ConfigParseError("Unsupported protocol: " + proto);
    }

    /** The whitespace-separated words of a line, without a '#' or ';' comment. */
    private static String[] words(String line) {
        int comment = indexOfComment(line);
        if (comment >= 0) {
            line = line.substring(0, comment);
        }
        line = line.trim();
        if (line.isEmpty()) {
            return new String[0];
        }
        return line.split("\\s+");
    }

    private static int indexOfComment(String line) {
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            if (ch == '#' || ch == ';') {
                return i;
            }
        }
        return -1;
    }
}
