// Stand-in for Realm Java (io.realm.RealmObject): the type only. The app names it in a Gson exclusion
// strategy and never extends it.
package io.realm;

public abstract class RealmObject {
}
