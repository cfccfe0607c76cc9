/*
 * Value record for a customised icon: an id, its IconInfo, resource, package and class strings,
 * two ippn strings, flags and a timestamp, all held in final fields. Equality compares every
 * field. The hash folds the fields in declaration order with multiplier 31. The infoId is hashed
 * through its hashValue method, and the two ippn strings through Bits.combineHash.
 */
package app.core;

import java.util.Objects;

public final class CustomIconEntity {
    public final long id;
    public final IconInfo infoId;
    public final String iconResourceName;
    public final String iconPackageName;
    public final String iconClassName;
    public final String sourceIppn;
    public final String launcherIppn;
    public final int flags;
    public final long timestamp;

    public CustomIconEntity(
        long id,
        IconInfo infoId,
        String iconResourceName,
        String iconPackageName,
        String iconClassName,
        String sourceIppn,
        String launcherIppn,
        int flags,
        long timestamp
    ) {
        this.id = id;
        this.infoId = infoId;
        this.iconResourceName = iconResourceName;
        this.iconPackageName = iconPackageName;
        this.iconClassName = iconClassName;
        this.sourceIppn = sourceIppn;
        this.launcherIppn = launcherIppn;
        this.flags = flags;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomIconEntity)) {
            return false;
        }
        // The class is final, so the instanceof check above already limits the comparison to exact
        // CustomIconEntity instances.
        CustomIconEntity that = (CustomIconEntity) other;
        // Primitive fields are compared with !=, and reference fields are compared through
        // Objects.equals.
        if (this.id != that.id) {
            return false;
        }
        if (!Objects.equals(this.infoId, that.infoId)) {
            return false;
        }
        if (!Objects.equals(this.iconResourceName, that.iconResourceName)) {
            return false;
        }
        if (!Objects.equals(this.iconPackageName, that.iconPackageName)) {
            return false;
        }
        if (!Objects.equals(this.iconClassName, that.iconClassName)) {
            return false;
        }
        if (!Objects.equals(this.sourceIppn, that.sourceIppn)) {
            return false;
        }
        if (!Objects.equals(this.launcherIppn, that.launcherIppn)) {
            return false;
        }
        if (this.flags != that.flags) {
            return false;
        }
        return this.timestamp == that.timestamp;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit id into 32 bits by xoring its high half into its low half; for example
        // id = 2^32 + 5 gives 1 xor 5 = 4.
        int hashCode = (int) (id ^ (id >>> 32));
        hashCode *= 31;
        hashCode += this.infoId.hashValue();
        hashCode *= 31;
        // Null strings contribute 0, in line with equals treating two nulls as equal.
        hashCode += ((this.iconResourceName == null) ? 0 : this.iconResourceName.hashCode());
        hashCode *= 31;
        hashCode += ((this.iconPackageName == null) ? 0 : this.iconPackageName.hashCode());
        hashCode *= 31;
        hashCode += ((this.iconClassName == null) ? 0 : this.iconClassName.hashCode());
        hashCode *= 31;
        // The ippn strings are mixed in through Bits.combineHash with the same multiplier 31,
        // rather than the inline multiply-and-add used above.
        hashCode = Bits.combineHash(this.sourceIppn, hashCode, 31);
        hashCode = Bits.combineHash(this.launcherIppn, hashCode, 31);
        hashCode += this.flags;
        hashCode *= 31;
        // The timestamp is folded the same way as the id.
        hashCode += (int) (timestamp ^ (timestamp >>> 32));
        return hashCode;
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order; null references print as "null", and infoId uses
        // its own toString.
        return "CustomIconEntity("
            + "id=" + this.id + ", "
            + "infoId=" + this.infoId + ", "
            + "iconResourceName=" + this.iconResourceName + ", "
            + "iconPackageName=" + this.iconPackageName + ", "
            + "iconClassName=" + this.iconClassName + ", "
            + "sourceIppn=" + this.sourceIppn + ", "
            + "launcherIppn=" + this.launcherIppn + ", "
            + "flags=" + this.flags + ", "
            + "timestamp=" + this.timestamp + ")";
    }

}
