/*
 * Orders package records by ascending sort number. Kind 0 compares PhotoFramePackageInfo and kind
 * 1 compares FramePackageInfo, and any other kind throws a NullPointerException on the first
 * comparison.
 */
package unnamed;

import com.lormevik.photocollage.database.model.FramePackageInfo;
import com.lormevik.photocollage.database.model.PhotoFramePackageInfo;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class PackageSortComparator<T> implements Comparator<T> {
    public final int kind;

    @Override
    public final int compare(T t, T t2) {
        // Elements must match the kind, or the cast throws ClassCastException, and a null element
        // fails the Intrinsics check. Example: sort numbers 3 and 7 give a negative result, so the
        // package numbered 3 sorts first.
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            FramePackageInfo framePackageInfo = (FramePackageInfo) t;
            Intrinsics.checkExpressionValueIsNotNull(framePackageInfo, "it");
            Integer sortNumber = framePackageInfo.getSortNumber();
            FramePackageInfo framePackageInfo2 = (FramePackageInfo) t2;
            Intrinsics.checkExpressionValueIsNotNull(framePackageInfo2, "it");
            // Sort numbers are boxed Integers, so the handling of a null number rests on
            // kotlin.comparisons.ComparisonsKt.compareValues.
            return kotlin.comparisons.ComparisonsKt.compareValues(sortNumber, framePackageInfo2.getSortNumber());
        }
        // Kind 0 follows the same steps as kind 1, on PhotoFramePackageInfo.
        PhotoFramePackageInfo photoFramePackageInfo = (PhotoFramePackageInfo) t;
        Intrinsics.checkExpressionValueIsNotNull(photoFramePackageInfo, "it");
        Integer sortNumber2 = photoFramePackageInfo.getSortNumber();
        PhotoFramePackageInfo photoFramePackageInfo2 = (PhotoFramePackageInfo) t2;
        Intrinsics.checkExpressionValueIsNotNull(photoFramePackageInfo2, "it");
        return kotlin.comparisons.ComparisonsKt.compareValues(sortNumber2, photoFramePackageInfo2.getSortNumber());
    }

    /**
     * kind is fixed here, so one instance can only ever sort one of the two record types.
     */
    public PackageSortComparator(int i) {
        this.kind = i;
    }
}
