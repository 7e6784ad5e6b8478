/*
 * Value class holding a version string and two flags, with equals, hashCode and toString built
 * from all three; zza, zzb and zzc return them.
 */
package h.d.b.a.g.a;

public final class mn1 extends ln1 {
    public final String a;
    public final boolean b;
    public final boolean c;

    public mn1(String clientVersion, boolean shouldGetAdvertisingId, boolean isGooglePlayServicesAvailable) {
        this.a = clientVersion;
        this.b = shouldGetAdvertisingId;
        this.c = isGooglePlayServicesAvailable;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares against any ln1 through its accessors, not only mn1, so any ln1 reporting the
        // same three values is equal.
        return obj == this || ((obj instanceof ln1) && this.a.equals(((ln1) obj).zza()) && this.b == ((ln1) obj).zzb() && this.c == ((ln1) obj).zzc());
    }

    @Override
    public final int hashCode() {
        // Mixes each field with the odd multiplier 1000003 and XOR, using 1231 for true and 1237
        // for false as Boolean does; e.g. with b true the second term XORed in is 1231.
        int hashCode = ((this.a.hashCode() ^ 1000003) * 1000003) ^ (true != this.b ? 1237 : 1231);
        return (hashCode * 1000003) ^ (true != this.c ? 1237 : 1231);
    }

    @Override
    public final String toString() {
        String clientVersion = this.a;
        boolean shouldGetAdvertisingId = this.b;
        boolean isGooglePlayServicesAvailable = this.c;
        // The fixed labels and braces take 89 chars and the two flags at most 10 more ("false"
        // twice), hence 99 plus the version text, which is "null" when the version is null.
        StringBuilder sb = new StringBuilder(String.valueOf(clientVersion).length() + 99);
        sb.append("AdShield2Options{clientVersion=");
        sb.append(clientVersion);
        sb.append(", shouldGetAdvertisingId=");
        sb.append(shouldGetAdvertisingId);
        sb.append(", isGooglePlayServicesAvailable=");
        sb.append(isGooglePlayServicesAvailable);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final String zza() {
        return this.a;
    }

    @Override
    public final boolean zzb() {
        return this.b;
    }

    @Override
    public final boolean zzc() {
        return this.c;
    }
}
