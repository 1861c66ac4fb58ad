/*
 * Seeds indices 0 to 2 with placeholders, so decoded entries start at 3.
 */
package unnamed;

import java.util.ArrayList;

final class InitialDictionary extends ArrayList {
    InitialDictionary() {
        this.add("0");
        this.add("1");
        this.add("2");
    }
}
