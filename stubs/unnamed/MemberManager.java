// Stands in for the game SDK's membership manager, which no registry serves: there is no game service, so nobody is a member.
package unnamed;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;

/** The player's game membership. */
public class MemberManager {
    public static MemberInfoRes memberInfo;

    public static void refresh() {
    }

    public static void refreshMemberState() {
    }

    /** null while the player is no member. */
    public static MemberInfoRes getMemberInfo() {
        return memberInfo;
    }
}
